// Stand-in for the ads SDK's delayed request task (posted to run once after the last request): lets the code compile and run; the task does nothing.
package unnamed;

public class Debouncer {
    public final Object lock = new Object();
    public final Runnable task = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void reset() {
    }
}
