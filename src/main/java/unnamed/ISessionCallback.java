package unnamed;

import android.os.IInterface;

/**
 * Notified when a session starts, fails or disconnects.
 */
public interface ISessionCallback extends IInterface
{
	void onSessionStarted(wt3 castSessionImpl);

	public void onSessionFailed(wt3 castSessionImpl);

	void onDisconnected();
}
