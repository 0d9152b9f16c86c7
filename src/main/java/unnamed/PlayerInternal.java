/*
 * Runs a dedicated HandlerThread whose handler uses this object as its callback, so messages are
 * handled off the caller's thread. handleMessage takes only MSG_SEND_MESSAGE and unwraps the
 * PlayerMessage in obj. It then either delivers the message there or posts the delivery to the
 * message's own handler. release sets the flag and lets the thread's queue drain before quitting.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The player's playback thread: a sent PlayerMessage (what 14) is handed to its target on the
 * message's own handler (or on this thread when it has none), then marked completed. After release
 * no message is queued (PlayerMessage.send checks released under this object's lock).
 */
public class PlayerInternal implements PlayerMessage.Sender, Handler.Callback {
    public static final int MSG_SEND_MESSAGE = 14;

    public final HandlerThread thread;
    public final Handler handler;
    public boolean released;

    public PlayerInternal() {
        thread = new HandlerThread("PlayerInternal");
        thread.start();
        // The handler is bound to the new thread's looper, so handleMessage always runs on that
        // thread.
        handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != MSG_SEND_MESSAGE) {
            // Returning false lets Handler fall back to its own handleMessage for any other code.
            return false;
        }
        PlayerMessage message = (PlayerMessage) msg.obj;
        // When the target handler shares this looper, delivering inline avoids a second post.
        if (message.handler == null || message.handler.getLooper() == thread.getLooper()) {
            deliver(message);
        } else {
            message.handler.post(() -> deliver(message));
        }
        return true;
    }

    public synchronized void release() {
        released = true;
        // quitSafely still runs messages that are already due and then stops; later posts to the
        // handler are dropped.
        thread.quitSafely();
    }

    private static void deliver(PlayerMessage message) {
        try {
            message.target.handleMessage(message.type, message.payload);
        } finally {
            message.markCompleted(true);
        }
    }
}
