/*
 * Declares one method returning a Guava ListenableFuture that completes with a BundleWriter of
 * type S.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public abstract interface ComponentBuilderProvider<S extends BundleWriter>
{
    public abstract ListenableFuture<S> createBuilder();
}
