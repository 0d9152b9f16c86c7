/*
 * Binder-style interface that reports session start, session failure and disconnection, passing a
 * wrapped session object for the first two.
 */
package unnamed;

import android.os.IInterface;

public interface ISessionCallback extends IInterface
{
	void onSessionStarted(ObjectWrapper castSessionImpl);

	public void onSessionFailed(ObjectWrapper castSessionImpl);

	void onDisconnected();
}
