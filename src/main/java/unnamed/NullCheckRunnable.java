/*
 * Runnable holding a task owner, an int and two longs. Its run only checks the owner's handler and
 * throws NullPointerException when that handler is null, and otherwise does nothing.
 */
package unnamed;

public final class NullCheckRunnable implements Runnable {
    public final TaskOwner owner;
    public final int context;
    public final long firstLong;
    public final long secondLong;

    public NullCheckRunnable(TaskOwner taskOwner, int n, long n2, long n3) {
        this.owner = taskOwner;
        this.context = n;
        this.firstLong = n2;
        this.secondLong = n3;
    }

    @Override
    public final void run() {
        if (this.owner.handler == null) {
            throw null;
        }
    }
}
