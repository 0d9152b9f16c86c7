/*
 * Fallback future whose recovery applies the given ObjectFunction to the thrown Throwable and
 * completes itself with that function's result through set. The input future, exception type and
 * function are passed to AbstractFallbackFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class FallbackFuture<V, X extends Throwable> extends AbstractFallbackFuture {
    public FallbackFuture(ListenableFuture<? extends V> input, Class<X> exceptionType, ObjectFunction fallback) {
        super(input, exceptionType, fallback);
    }

    @Override
    @NullableDecl
    public final Object doFallback(Object delegate, Throwable throwable) {
        return ((ObjectFunction) delegate).apply(throwable);
    }

    @Override
    public final void setResult(@NullableDecl Object fallback) {
        this.set(fallback);
    }
}
