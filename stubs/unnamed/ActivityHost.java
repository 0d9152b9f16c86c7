// Stand-in for the ads SDK's ad web view (its lifecycle and delegate): lets the code compile and run; shows and loads nothing.
package unnamed;

public interface ActivityHost {
    Delegate getDelegate();

    void refresh();

    void release();

    void onPause();

    void setEnabled(boolean enabled);

    interface Delegate {
        void onHandled();
    }
}
