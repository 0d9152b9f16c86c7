/*
 * Wraps another Drawable at a fixed size given in dp. The constructor converts the width and
 * height to pixels using the system display density and sets the bounds, and setBounds also passes
 * them to the wrapped drawable. The intrinsic size is read back from those bounds, and drawing,
 * alpha and color filter are forwarded. A null wrapped drawable draws nothing and reports zero.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class DpSizedDrawable extends Drawable {
	public final Drawable drawable;

	// width and height are given in dp and converted to pixels
	public DpSizedDrawable(Drawable drawable, float width, float height) {
		this.drawable = drawable;
		float density = Resources.getSystem()
				.getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5,
		// plus 0.5 is 17.
		this.setBounds(0, 0,
				(int) ((width * density) + 0.5f),
				(int) ((height * density) + 0.5f));
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		if (drawable != null) {
			drawable.setBounds(left, top, right, bottom);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		if (drawable != null) {
			drawable.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getIntrinsicHeight() {
		return drawable != null ?
				drawable.getBounds().height() :
				0;
	}

	@Override
	public int getIntrinsicWidth() {
		return drawable != null ?
				drawable.getBounds().width() :
				0;

	}

	@Override
	public int getOpacity() {
		return drawable != null ?
				drawable.getOpacity() :
				0;
	}

	@Override
	public void setAlpha(int alpha) {
		if (drawable != null) {
			drawable.setAlpha(alpha);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
