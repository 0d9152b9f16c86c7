// Stand-in for the ads SDK's video controller of a native ad: lets the code compile and run; no ad video plays.
package unnamed;

public class VideoControllerWrapper {
    public final RemoteVideoController controller;

    public VideoControllerWrapper(RemoteVideoController controller) {
        this.controller = controller;
    }
}
