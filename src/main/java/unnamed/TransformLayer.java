/*
 * Holds the drawable that owns the animation and the layer's model. Subclasses draw through
 * drawContent with their parents' combined matrix and the parent alpha, and start their bounds
 * from clearBounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

/** A layer drawn in an animation from its model (lottie's Layer), under the matrix of the layers above it. */
public abstract class TransformLayer extends DrawableContent {
    public final LottieDrawable animationContext;
    public final Layer layerModel;

    public TransformLayer(LottieDrawable animationContext, Layer layerModel) {
        this.animationContext = animationContext;
        this.layerModel = layerModel;
    }

    /** A layer's own bounds start empty; a layer that draws something grows them from there. */
    public void clearBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Resets the rectangle to all zeros; the matrix and applyParents arguments are not used
        // here.
        outBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    public abstract void drawContent(Canvas c, Matrix parentTransform, int parentAlpha);
}
