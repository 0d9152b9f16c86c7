/*
 * An immutable description of an animated rectangle: name, keyframed position, size, keyframed
 * corner radius and a hidden flag. createContent hands this description to a new RectangleContent
 * tied to the given drawable and layer, which draws from it.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements ShapeContentFactory {
    public final String name;
    public final KeyframeAnimation<PointF, PointF> position;
    public final SizeValue size;
    public final FloatKeyframeAnimation cornerRadius;
    public final boolean hidden;

	public RectangleShape(
            String str, KeyframeAnimation<PointF, PointF> keyframeAnimation, SizeValue sizeValue, FloatKeyframeAnimation floatKeyframeAnimation, boolean z) {
		this.name = str;
		this.position = keyframeAnimation;
		this.size = sizeValue;
		this.cornerRadius = floatKeyframeAnimation;
		this.hidden = z;
	}

	@Override
	public Content createContent(LottieDrawable animationContext, DrawableContent baseLayer) {
		return new RectangleContent(animationContext, baseLayer, this);
	}

	@Override
	public String toString() {
		// Only position and size appear in the text; name, corner radius and hidden are left out.
		return "RectangleShape{position=" + this.position + ", size=" + this.size + '}';
	}
}
