// Stand-in for an ads SDK call on a (remote) ad listener: lets the code compile and run; it delivers nothing.
package unnamed;

public class NativeAdVideoLifecycleCallbacksProxy implements Preconditions.RemoteAction<RemoteStub> {
    public final ErrorDetails argument;

    public NativeAdVideoLifecycleCallbacksProxy(ErrorDetails argument) {
        this.argument = argument;
    }

    @Override
    public void run(RemoteStub target) {
    }
}
