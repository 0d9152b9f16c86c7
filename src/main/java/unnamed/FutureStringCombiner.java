/*
 * A Callable that waits for two futures in turn and pairs their string results into a StringPair.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureStringCombiner implements Callable {
    public final Future firstFuture;
    public final Future secondFuture;

    public FutureStringCombiner(Future firstFuture, Future secondFuture) {
        this.firstFuture = firstFuture;
        this.secondFuture = secondFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Future first = this.firstFuture;
        Future second = this.secondFuture;
        // Blocks on the first future before the second. If either fails or the wait is
        // interrupted, the exception propagates and no pair is built. A result that is not a
        // String throws ClassCastException.
        return new StringPair((String) first.get(), (String) second.get());
    }
}
