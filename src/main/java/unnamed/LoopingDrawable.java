/*
 * An abstract Android Drawable that adds only a thread-safe queue in which subclasses keep their
 * ValueListener instances.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * An animated drawable whose listeners hear, through its DrawableInvalidationHandler, the numbers it reports.
 * Not the brush interface WrappingBrush.
 */
public abstract class LoopingDrawable extends Drawable {
    public final ConcurrentLinkedQueue<ValueListener> listeners = new ConcurrentLinkedQueue<>();
}
