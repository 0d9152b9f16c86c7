// Stand-in for the ads SDK's ad-overlay close callback: lets the code compile and run; no ad overlay opens, so nothing calls it.
package unnamed;

public interface CloseCallback {
    void onClose();
}
