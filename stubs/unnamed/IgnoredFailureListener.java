// Stand-in for the ads SDK's ignoring JS engine failure listener: lets the code compile and run; does nothing.
package unnamed;

public enum IgnoredFailureListener implements Runnable {
    INSTANCE;

    @Override
    public void run() {
    }
}
