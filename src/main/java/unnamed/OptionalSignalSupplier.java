package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Wraps an {@link AdRequest} and provides an optional signal bundle if the ad request exists. Returns null
 * if there is no ad request.
 */
public final class OptionalSignalSupplier implements ComponentBuilderProvider<BundleWriter<Bundle>>
{
	public final boolean hasAdRequest;

	public OptionalSignalSupplier(@Nullable AdRequest adRequest)
	{
		// Only whether a request was given is kept; the request itself is not stored.
		hasAdRequest = adRequest != null;
	}

	@Override public final ListenableFuture<BundleWriter<Bundle>> createBuilder()
	{
		// The future is already complete. It holds SignalBundles.EMPTY when a request was given,
		// else null.
		return Preconditions.immediateFuture(hasAdRequest ? SignalBundles.EMPTY : null);
	}
}
