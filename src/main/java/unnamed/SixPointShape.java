/*
 * Draws a six-point outline whose side points are inset by cornerRadius, and draws text in a
 * rectangle narrowed by the same amount. createBounds sets cornerRadius, so it must run before
 * drawText; otherwise the radius is 0 and the text rectangle is unchanged.
 */
package unnamed;

public class SixPointShape extends TextBoxRenderer{
    public float cornerRadius;


    public SixPointShape(final AbstractGraphics graphics, final float x, final float y, final Widget control) {
        super(graphics, x, y, control);
        cornerRadius = 0f;
    }

    @Override
    public Path2 createBounds(final Rect3 r) {
        final Path2 path = new Path2();
        // The inset is 24% of the shorter side; for example, 200 by 50 gives 12, and vertices at
        // (12,0), (188,0), (200,25), (188,50), (12,50) and (0,25) relative to initialX and
        // initialY.
        cornerRadius = Math.min(r.width, r.height) * 0.24f;
        // A zero or negative size falls back to a plain rectangle.
        if (cornerRadius <= 0f) {
            path.addRect(r);
        } else {
            final Point3[] radius = new Point3[6];
            radius[0] = new Point3(cornerRadius + initialX, initialY);
            radius[1] = new Point3(r.width - cornerRadius + initialX, initialY);
            radius[2] = new Point3(r.width + initialX, (r.height / 2f) + initialY);
            radius[3] = new Point3(r.width - cornerRadius + initialX, r.height + initialY);
            radius[4] = new Point3(cornerRadius + initialX, r.height + initialY);
            radius[5] = new Point3(initialX, (r.height / 2f) + initialY);

            path.addLine(radius[0], radius[1]);
            path.addLine(radius[1], radius[2]);
            path.addLine(radius[2], radius[3]);
            path.addLine(radius[3], radius[4]);
            path.addLine(radius[4], radius[5]);
            path.addLine(radius[5], radius[0]);
        }

        path.close();
        return path;
    }

    @Override
    public void drawText(final Rect3 r) {
        // Example: with cornerRadius 12 and width 200, the text box starts 12 further right and is
        // 176 wide.
        final Rect3 shortenR = new Rect3(r.x + cornerRadius, r.y, r.width - 2f * cornerRadius, r.height);
        super.drawText(shortenR);
    }
}
