package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/** Maps a string to a future of a {@link TextTask}. */
public final class TextFutureMapper implements AsyncFunction {
    public static final AsyncFunction INSTANCE = new TextFutureMapper();

    @Override
    public final ListenableFuture apply(Object input) {
        return FutureUtils.immediateFuture(
                new TextTask((String) input));
    }

}
