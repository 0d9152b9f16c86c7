/*
 * Holds either a result or a ResponseData error. isSuccess checks only that error is null, so a
 * success may carry a null result.
 */
package unnamed;

/** The outcome of a request: a result, or the error it failed with. */
public class BitmapResult<T> {
    public final T result;
    public final ResponseData error;

    public BitmapResult(T result) {
        this.result = result;
        this.error = null;
    }

    public BitmapResult(ResponseData error) {
        this.result = null;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
