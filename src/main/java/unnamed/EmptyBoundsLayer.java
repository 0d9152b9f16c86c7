/*
 * Lottie layer that adds nothing to the picture: drawContent draws nothing and the reported bounds
 * collapse to zero size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

/**
 * A layer that draws nothing and reports empty bounds.
 */
public class EmptyBoundsLayer extends TransformLayer {
    public EmptyBoundsLayer(LottieDrawable animationContext,
                            com.airbnb.lottie.model.layer.Layer layerModel) {
        super(animationContext, layerModel);
    }

    @Override
    public void clearBounds(RectF rectF, Matrix matrix, boolean b) {
        // The superclass call runs first, and the reset after it discards whatever bounds that
        // call produced.
        super.clearBounds(rectF, matrix, b);
        rectF.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public void drawContent(Canvas c, Matrix parentTransform, int parentAlpha) {
    }
}
