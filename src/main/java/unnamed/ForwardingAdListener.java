/*
 * Relays each ad callback to an optional listener and, for failure, dismissal and progress, also
 * to an optional result holder. Every method is synchronized on this object, so a setter cannot
 * interleave with a relay in progress, and a null target is simply skipped. Failure and dismissal
 * updates also lock the holder, taken after this. The holder's failed flag ties onAdFailed and
 * onErrorCode together.
 */
package unnamed;

import android.os.Bundle;

import javax.annotation.concurrent.GuardedBy;

public final class ForwardingAdListener extends AdListenerBase implements ResultHolderSetter {
  /**
   * Null drops the relayed callbacks; replaced through setListener.
   */
  @GuardedBy("this")
  public AdListener2 listener;

  /**
   * Receives failure, dismissal and progress; set through setResultHolder, and null skips it.
   */
  @GuardedBy("this")
  public AdResultHolder resultHolder;

  @Override
  public final synchronized void onAdFailed(AdError adError) {
    // The listener always hears the event before the holder is updated.
    if (listener != null) {
      listener.onAdFailed(adError);
    }
    if (resultHolder != null) {
      // The holder is locked after this, so code taking both locks must take them in that order.
      AdResultHolder holder = resultHolder;
      synchronized (holder) {
        // Sets the failed flag before reporting, so later onErrorCode calls stop at the flag
        // check; this method reports without checking the flag.
        holder.failed = true;
        holder.reportFailure(adError);
      }
    }
  }

  @Override
  public final synchronized void onErrorCode(int i, String str) {
    if (listener != null) {
      listener.onErrorCode(i, str);
    }
    if (resultHolder != null) {
      AdResultHolder holder = resultHolder;
      synchronized (holder) {
        // only the first failure is reported
        if (!holder.failed) {
          holder.failed = true;
          // Without a message, one is looked up by the request's source and the code. For example,
          // onErrorCode(3, null) reports code 3 with the looked-up text, "undefined" and two
          // nulls.
          String message = str == null ? ErrorMessages.getMessage(holder.request.source, i) : str;
          holder.reportFailure(new AdError(i, message, "undefined", null, null));
        }
      }
    }
  }

  @Override
  public final synchronized void onDismissed() {
    if (listener != null) {
      listener.onDismissed();
    }
    if (resultHolder != null) {
      AdResultHolder holder = resultHolder;
      synchronized (holder) {
        // Dismissal completes the holder's callback with a null result.
        holder.callback.onResult(null);
      }
    }
  }

  @Override
  public final synchronized void onCreate(Bundle bundle) {
    if (listener != null) {
      listener.onCreate(bundle);
    }
  }

  @Override
  public final synchronized void onStatusChanged(int i) {
    if (listener != null) {
      listener.onStatusChanged(i);
    }
  }

  @Override
  public final synchronized void onStart() {
    if (listener != null) {
      listener.onStart();
    }
  }

  @Override
  public final synchronized void onPause() {
    if (listener != null) {
      listener.onPause();
    }
  }

  @Override
  public final synchronized void onProgress(int i) {
    if (listener != null) {
      listener.onProgress(i);
    }
    if (resultHolder != null) {
      // The progress value goes to the holder's onFailure without the holder lock being taken.
      resultHolder.onFailure(i);
    }
  }

  @Override
  public final synchronized void onResume() {
    if (listener != null) {
      listener.onResume();
    }
  }

  @Override
  public final synchronized void onUrlChanged(String str) {
    if (listener != null) {
      listener.onUrlChanged(str);
    }
  }

  @Override
  public final synchronized void onOpen(String str) {
    if (listener != null) {
      listener.onOpen(str);
    }
  }

  /**
   * Synchronized, so a new listener takes effect from the next callback and never in the middle of
   * a relay.
   */
  public final synchronized void setListener(AdListener2 adListener) {
    listener = adListener;
  }

  @Override
  public final synchronized void onEvent(AdEvent adEvent) {
    if (listener != null) {
      listener.onEvent(adEvent);
    }
  }

  @Override
  public final synchronized void onStop() {
    if (listener != null) {
      listener.onStop();
    }
  }

  @Override
  public final synchronized void onFailed(AdError adError) {
    if (listener != null) {
      listener.onFailed(adError);
    }
  }

  @Override
  public final synchronized void onClosed() {
    if (listener != null) {
      listener.onClosed();
    }
  }

  @Override
  public final synchronized void onDestroy() {
    if (listener != null) {
      listener.onDestroy();
    }
  }

  @Override
  public final synchronized void setResultHolder(AdResultHolder holder) {
    // May be called at any time; null stops relaying to the holder.
    resultHolder = holder;
  }

  @Override
  public final synchronized void onRefresh() {
    if (listener != null) {
      listener.onRefresh();
    }
  }

  @Override
  public final synchronized void onAdLoaded(LoadedAd loadedAd) {
    if (listener != null) {
      listener.onAdLoaded(loadedAd);
    }
  }

  @Override
  public final synchronized void onAdShown() {
    if (listener != null) {
      listener.onAdShown();
    }
  }

  @Override
  public final synchronized void onAdClicked(ClickDetails clickDetails) {
    if (listener != null) {
      listener.onAdClicked(clickDetails);
    }
  }

  @Override
  public final synchronized void onAppEvent(String str, String str2) {
    if (listener != null) {
      listener.onAppEvent(str, str2);
    }
  }

  @Override
  public final synchronized void onReward(RewardInfo rewardInfo, String str) {
    if (listener != null) {
      listener.onReward(rewardInfo, str);
    }
  }

  @Override
  public final synchronized void onFinished() {
    if (listener != null) {
      listener.onFinished();
    }
  }

  @Override
  public final synchronized void onLeave() {
    if (listener != null) {
      listener.onLeave();
    }
  }
}
