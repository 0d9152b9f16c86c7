// Stand-in for the ads SDK's source of a request's response stream: lets the code compile and run; no ad request is made.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface RequestSource<T> {
    ListenableFuture<T> load(CauseHolder request);
}
