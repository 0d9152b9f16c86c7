// Stand-in for the ads SDK's request success callback: lets the code compile and run; no request is sent, so it is never called.
package unnamed;

public interface SuccessCallback<T> {
    void onSuccess(T value);
}
