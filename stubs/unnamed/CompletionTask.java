// Stand-in for Play-services' task (the result side of ResultSource): lets the code compile and run; runs nothing remote.
package unnamed;

public final class CompletionTask<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    public Exception exception;
    public TResult result;
    public final Listeners listeners = new Listeners();

    public static final class Listeners {
        /** No listener is ever added to this stand-in. */
        public void flush(CompletionTask<?> task) {
        }
    }
}
