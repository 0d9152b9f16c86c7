// Stand-in for the ads SDK's background executor: lets the code compile and run; no ads task is run on it, so every submitted task fails at once with "No ad is loaded".
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public class nk6 {
    public <T> ListenableFuture<T> d(Callable<T> task) {
        ResultFuture<T> result = new ResultFuture<>();
        result.setException(new IllegalStateException("No ad is loaded"));
        return result;
    }
}
