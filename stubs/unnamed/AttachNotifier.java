// Stand-in for the ads SDK's attach notice to an ad listener: lets the code compile and run; it notifies nothing.
package unnamed;

public class AttachNotifier implements ListenerAction {
    public final AttachInfo info;

    public AttachNotifier(AttachInfo info) {
        this.info = info;
    }

    @Override
    public void dispatch(Object listener) {
    }
}
