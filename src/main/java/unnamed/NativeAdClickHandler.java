/*
 * Adapts an ad view holder to a touch-tracking interface. JSON requests and touch events pass
 * straight to the holder, and reset clicks the container only when the holder has a registered
 * view for at least one known asset name.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public final class NativeAdClickHandler
  implements TouchTracker
{
  public final AdContext adContext;
  public final AdViewHolder adView;
  public final ViewGroup container;
  
  public NativeAdClickHandler(AdContext paramAdContext, AdViewHolder paramAdViewHolder, ViewGroup paramViewGroup)
  {
    this.adContext = paramAdContext;
    this.adView = paramAdViewHolder;
    this.container = paramViewGroup;
  }
  
  @Override
  public final JSONObject toJson()
  {
    return this.adView.getAdJson();
  }
  
  @Override
  public final void onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Only the motion event is passed on; no view is given.
    this.adView.onTouch(null, paramMotionEvent);
  }
  
  @Override
  public final void reset()
  {
    AdViewHolder localAdViewHolder = this.adView;
    String[] arrayOfString = AdKeys.assetNames;
    boolean bool = false;
    Map<String, WeakReference<View>> localMap = localAdViewHolder.getAssetViews();
    // A null asset map counts as having no views, so no click happens.
    if (localMap != null)
    {
      for (String key : arrayOfString)
      {
        // Only the presence of the weak reference is checked, not whether its view is still alive.
        if (localMap.get(key) != null)
        {
          bool = true;
          break;
        }
      }
    }
    if (bool) {
      this.adView.onClick(this.container);
    }
  }
}
