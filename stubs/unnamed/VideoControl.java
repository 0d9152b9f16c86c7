// Stand-in for the ads SDK's video controller of an ad's video: lets the code compile and run; controls nothing.
package unnamed;

public interface VideoControl {
}
