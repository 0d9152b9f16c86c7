/*
 * A Handler whose final dispatchMessage goes through the overridable dispatch; an override that
 * skips super stops normal message handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;

public class MessageHandler extends Handler {
    @Override
    public final void dispatchMessage(Message event) {
        dispatch(event);
    }

    @CallSuper
    public void dispatch(Message event) {
        super.dispatchMessage(event);
    }

    /*===============
     Constructors
     ===============*/

    public MessageHandler(Looper handlerLooper) {
        super(handlerLooper);
    }
}
