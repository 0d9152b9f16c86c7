// Stand-in for the ads SDK's banner-failure notice: lets the code compile and run; it notifies nothing.
package unnamed;

public class FailureNotifier implements Runnable {
    public FailureNotifier(Object callback, AdError error) {
    }

    @Override
    public void run() {
    }
}
