/*
 * signal sets the flag and wakes one waiting thread only when it was clear; reset clears it.
 */
package unnamed;

public class SignalFlag {

    public volatile boolean signaled;

    public synchronized void reset() {
        signaled = false;
    }

    public synchronized void signal() {
        boolean priorState = signaled;
        signaled = true;
        if (!priorState) {
            notify();
        }
    }

}
