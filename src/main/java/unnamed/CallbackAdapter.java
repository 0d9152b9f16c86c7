/*
 * Forwards a mediation failure message to the wrapped FailureListener and swallows any
 * RemoteException; the second constructor argument is accepted but not stored.
 */
package unnamed;

import android.os.RemoteException;

public final class CallbackAdapter implements MediationCallback<MediationAd, Object> {
  public final FailureListener delegate;

  public CallbackAdapter(FailureListener listener, AdListener2 controlledAdListener) {
    this.delegate = listener;
  }

  @Override
  public final void onFailure(String str) {
    try {
      this.delegate.reportFailure(str);
    } catch (RemoteException ignored) {
    }
  }
}
