// Stand-in for the ads SDK's source of an ad's video controller: lets the code compile and run; provides nothing.
package unnamed;

public interface VideoControllerProvider {
    VideoControl getVideoController();
}
