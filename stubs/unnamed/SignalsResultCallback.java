// Stand-in for the ads SDK's signals-service result callback: lets the code compile and run; no signals service answers, so it is never called.
package unnamed;

public final class SignalsResultCallback {
    public final SignalsClientBase task;

    public SignalsResultCallback(SignalsClientBase task) {
        this.task = task;
    }
}
