// Stand-in for an ads SDK call on a (remote) ad listener: lets the code compile and run; it delivers nothing.
package unnamed;

public class AddListenerCall implements Preconditions.RemoteAction<Hook> {
    public final Listener argument;

    public AddListenerCall(Listener argument) {
        this.argument = argument;
    }

    @Override
    public void run(Hook target) {
    }
}
