/*
 * Hands an ad load to a mediation adapter and wires its events back. dispatch sets the adapter's
 * flag, then calls loadAlternateAd when the format type is 3 and loadAd otherwise, with the same
 * arguments, and only logs a RemoteException. createAndStart builds a component through the
 * factory, points the load listener at its controller, installs an EventDelegate made from the
 * component's providers into the wrapper's listener, and returns the component's result.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class RemoteCallHandler
  implements AdapterHandler
{
  public final Context context;
  public final ComponentFactory factory;
  
  @Override
  public final void dispatch(ResultPair paramResultPair, AppSettings paramAppSettings, AdapterWrapper paramAdapterWrapper)
  {
    try
    {
      ((MediationAdapter)paramAdapterWrapper.adapter).setFlag(paramAppSettings.adapterFlag);
      if (paramResultPair.config.settings.format.type == 3)
      {
        ((MediationAdapter)paramAdapterWrapper.adapter).loadAlternateAd(paramAppSettings.serverParameters, paramAppSettings.extras.toString(), paramResultPair.config.settings.requestParcel, new LocalObjectWrapper<>(context), new AdapterCallback(this, paramAdapterWrapper), (AdapterListener)paramAdapterWrapper.listener);
      }
      else
      {
        ((MediationAdapter)paramAdapterWrapper.adapter).loadAd(paramAppSettings.serverParameters, paramAppSettings.extras.toString(), paramResultPair.config.settings.requestParcel, new LocalObjectWrapper<>(context), new AdapterCallback(this, paramAdapterWrapper), (AdapterListener)paramAdapterWrapper.listener);
        return;
      }
    }
    catch (RemoteException localRemoteException)
    {
      Logger4.logError();
    }
  }
  
  @Override
  public final Object createAndStart(ResultPair paramResultPair, AppSettings paramAppSettings, AdapterWrapper paramAdapterWrapper)
  {
    // The listener must exist before the component because the factory takes it, so its controller
    // can only be filled in afterwards.
    AdapterLoadListener localAdapterLoadListener = new AdapterLoadListener(paramAppSettings, (MediationAdapter)paramAdapterWrapper.adapter, true);
    AdComponent localAdComponent = factory.create(new AdapterLoadParams(paramResultPair, paramAppSettings, paramAdapterWrapper.adapterId), new ListenerModule(localAdapterLoadListener));
    localAdapterLoadListener.controller = localAdComponent.getController();
    DelegatingListener localDelegatingListener = (DelegatingListener)paramAdapterWrapper.listener;
    // The wrapper's listener must be a DelegatingListener and the component a DefaultAdComponent,
    // or these casts throw ClassCastException.
    DefaultAdComponent localDefaultAdComponent = (DefaultAdComponent)localAdComponent;
    EventDelegate localEventDelegate = new EventDelegate(localDefaultAdComponent.loadedEventsProvider.get(), localDefaultAdComponent.clickEventsProvider.get(), localDefaultAdComponent.impressionEventsProvider.get(), localDefaultAdComponent.appEventsProvider.get(), localDefaultAdComponent.videoEventsProvider.get(), localDefaultAdComponent.parent.settingsProvider.get(), localDefaultAdComponent.rewardEventsProvider.get(), localDefaultAdComponent.metadataEventsProvider.get(), localDefaultAdComponent.openEventsProvider.get(), localDefaultAdComponent.failureEventsProvider.get());
    // Writing delegate while holding the listener's monitor makes it visible to any code that
    // reads it under the same lock.
    synchronized (localDelegatingListener)
    {
      localDelegatingListener.delegate = localEventDelegate;
    }
    return localAdComponent.getResult();
  }
  
  public RemoteCallHandler(Context paramContext, ComponentFactory paramComponentFactory)
  {
    context = paramContext;
    factory = paramComponentFactory;
  }
}
