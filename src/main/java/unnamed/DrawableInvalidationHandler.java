/*
 * Relays messages on the main thread to a LoopingDrawable that it holds only weakly, so queued
 * messages do not keep the drawable alive. A what of -1 invalidates the drawable. Any other what
 * is passed as a value to each of its listeners. Once the drawable has been collected, incoming
 * messages are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class DrawableInvalidationHandler extends Handler {
   public final WeakReference<LoopingDrawable> drawableRef;

   public DrawableInvalidationHandler(LoopingDrawable wrappedDrawable) {
      super(Looper.getMainLooper());
      this.drawableRef = new WeakReference(wrappedDrawable);
   }

   @Override
   public void handleMessage(@NonNull Message message) {
      LoopingDrawable wrappedDrawable = this.drawableRef.get();
      if(wrappedDrawable != null) {
         switch(message.what) {
         case -1:
            wrappedDrawable.invalidateSelf();
            break;
         default:
            Iterator iterator = wrappedDrawable.listeners.iterator();

            while(iterator.hasNext()) {
               ValueListener listener = (ValueListener)iterator.next();
               listener.onValue(message.what);
            }
         }
      }

   }
}
