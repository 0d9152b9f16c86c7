package unnamed;

import java.awt.GradientPaint;
import java.awt.Paint;

/**
 * Brush painting a two-color linear gradient between two points.
 */
public class LinearGradientPaint extends Brush {

	@Override
	public Object copy() {
		// Builds the copy from copies of both points and both colors.
		return new LinearGradientPaint(startPoint.copy(), endPoint.copy(), startColor.copy(), endColor.copy());
	}

	@Override
	public Paint createPaint() {
		// Each coordinate goes through ByteUtil2.convert with 96.0 before the AWT paint is built.
		GradientPaint p = new GradientPaint((float) ByteUtil2.convert(startPoint.x, 96.0),
				(float) ByteUtil2.convert(startPoint.y, 96.0), startColor.toAwtColor(),
				(float) ByteUtil2.convert(endPoint.x, 96.0), (float) ByteUtil2.convert(endPoint.y, 96.0),
				endColor.toAwtColor());

		return p;
	}

	public Point3 startPoint;
	public Point3 endPoint;
	public Color2 startColor;
	public Color2 endColor;
	public float opacity;

	/**
	 * Creates a linear gradient paint from the prescribed coordinates, using the
	 * start color at the start point and the end color on the end point.
	 */
	public LinearGradientPaint(Point3 startPoint, Point3 endPoint, Color2 startColor, Color2 endColor) {
		// Stores the results of copy() rather than the passed objects.
		this.startPoint = startPoint.copy();
		this.endPoint = endPoint.copy();
		this.startColor = startColor.copy();
		this.endColor = endColor.copy();
		this.opacity = 1;
	}

	/**
	 * Nothing to prepare or release.
	 */
	@Override
	public void initialize() {
	}

	@Override
	public void dispose() {
	}

}
