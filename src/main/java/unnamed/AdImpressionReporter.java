/*
 * When an impression is reported, reads a bundle from the adapter's ad delegate and hands it to
 * the adapter's listener, both through remote calls; nothing happens unless both zzb and zza
 * return non-null for the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Passes the bundle of the adapter's ad on to the adapter's listener.
 */
public final class AdImpressionReporter implements AdViewListener
{
	public final AbstractAdViewAdapter adapter;

	public AdImpressionReporter(AbstractAdViewAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void reportImpression()
	{
		if (AbstractAdViewAdapter.zzb(adapter) != null && AbstractAdViewAdapter.zza(adapter) != null)
		{
			AdDelegate adDelegate = AbstractAdViewAdapter.zzb(adapter).delegate;
			Bundle params;

			try
			{
				// With no remote ad, or when the remote call fails, an empty Bundle is sent
				// instead, so the listener is notified either way.
				params = adDelegate.remoteAd != null ? adDelegate.remoteAd.getBundle() : new Bundle();
			}
			catch (RemoteException exception)
			{
				Preconditions.logError("#007 Could not call remote method.", exception);
				params = new Bundle();
			}

			BundleListenerWrapper listener = (BundleListenerWrapper) AbstractAdViewAdapter.zza(adapter);
			ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
			try
			{
				listener.remoteListener.onBundle(params);
			}
			catch (RemoteException exception)
			{
				Preconditions.logError("#007 Could not call remote method.", exception);
			}
		}
	}
}
