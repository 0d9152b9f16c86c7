// Stand-in for the ads SDK's custom-rendered ad adapter listener: lets the code compile and run; no ad loads, so it is never called.
package unnamed;

public interface RemoteAdapter {
    void onDismissed();

    void onAdFailed(ErrorInfo error);

    void onErrorCode(int code, String message);
}
