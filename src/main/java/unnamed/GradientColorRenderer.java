/*
 * Fills a rectangle with a single color derived from the cell's numeric result and a ColorScale.
 * render chooses linear interpolation between two colors when the scale has no midpoint, and a
 * three-color step interpolation when it has one. The result is evaluated lazily through an
 * acquired context, which is released on every path. Non-numeric results and any exception produce
 * null instead of a drawing.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Возвращает цвет, расчитанный для последнего числового значения, на основе градиента
 */
public class GradientColorRenderer extends FormatRenderer {
    public ColorScale colorSource;

    public GradientColorRenderer(ColorScale colorSource,
                                 EvalContext ctx, Cell target, ArrayList deps) {
        super(ctx, target, deps);
        this.colorSource = colorSource;
    }

    @Override
    public RenderGroup render(Rect3 r, double[] data, int dataStartIdx, int dataEndIdx){
        ArrayList dirtyCells = new ArrayList();
        try {
            if (!this.colorSource.hasMidpoint())
                return renderLinearGradient(r);
            else
                return renderStepGradient(r);
        } catch (Exception e) {
            // Any failure during rendering draws nothing.
            return null;
        }
    }

    public final RenderGroup renderLinearGradient(Rect3 r){
        EvalContext ctx = null;
        // result is computed once and reused. A context is acquired only when it is needed, for
        // evaluation or for the operands below.
        if (result == null){
            ctx = acquireContext();
            evaluate(ctx);
        }
        // only numeric results (type 3) are colored
        if (result.getType() != 3) {
            if (ctx != null)
                releaseContext(ctx);
            return null;
        }
        if (ctx == null)
            ctx = acquireContext();
        // Here min receives the scale's maximum value and max its minimum, and the formula below
        // uses them in that sense.
        double min = evaluateOperand(colorSource.getMaxValue(), ctx).value;
        double max = evaluateOperand(colorSource.getMinValue(), ctx).value;
        releaseContext(ctx);
        try {
            double p;
            // With equal bounds the result is either at or above the bound, giving p = 1, or below
            // it, giving p = 0.
            if(min==max){
                if(((IntNode)this.result).value >= min)
                    p = 1;
                else
                    p = 0;
            } else {
                // Example: values 0..100 and result 25 give p = 0.25, and a red channel running
                // from 0 to 200 becomes 50. Results outside the range are clamped to p = 0 or
                // p = 1.
                p = (float)((((IntNode)this.result).value - max) / (min - max));
                p = Math.max(0, Math.min(1, p));
            }

            colorSource.getMaxColor().getValue();
            colorSource.getMinColor().getValue();
            colorSource.getMinColor().getValue();

            int r_ = colorSource.getMaxColor().getRed() & 0xff, r__ = colorSource.getMinColor().getRed() & 0xff,
                    g_ = colorSource.getMaxColor().getGreen() & 0xff, g__ = colorSource.getMinColor().getGreen() & 0xff,
                    b_ = colorSource.getMaxColor().getBlue() & 0xff, b__ = colorSource.getMinColor().getBlue() & 0xff;

            // p = 0 gives the min color and p = 1 the max color.
            int nr =(int) ((r_ - r__) * p + r__);
            int ng=(int) ((g_ - g__) * p + g__);
            int nb = (int) ((b_ - b__) * p + b__);
            // Alpha is always fully opaque.
            Color2 color = Color2.fromArgb(255, nr, ng, nb);
            RenderGroup g2d = new RenderGroup();
            RenderPath r2r = new RenderPath(r);
            r2r.fill = new SolidBrush(color);
            g2d.add(r2r);
            return g2d;
        } catch (Exception e){
            return null;
        }
    }

    public final RenderGroup renderStepGradient(Rect3 r){
        EvalContext ctx = null;
        if (result == null){
            ctx = acquireContext();
            evaluate(ctx);
        }
        if (result.getType() != 3) {
            if (ctx != null)
                releaseContext(ctx);
            return null;
        }
        if (ctx == null)
            ctx = acquireContext();
        // As in renderLinearGradient, min holds the scale's maximum and max its minimum, and dev
        // holds the midpoint value.
        double min = evaluateOperand(colorSource.getMaxValue(), ctx).value;
        double max = evaluateOperand(colorSource.getMinValue(), ctx).value;
        double dev = evaluateOperand(colorSource.midValue, ctx).value;
        releaseContext(ctx);
        try {
            Color2 c1, c2;
            c1 = colorSource.getMaxColor();
            c2 = colorSource.getMinColor();
            double num = ((IntNode)this.result).value;
            Color2 color;
            // Values outside the bounds take the end colors directly, without interpolation.
            if (num > min){
                color = Color2.withAlpha(255, c1);
            } else if (num < max){
                color = Color2.withAlpha(255, c2);
            } else {
                // At or above the midpoint, the color blends from the mid color up to the max
                // color, with the lower bound raised to the midpoint. Below it, the color blends
                // from the min color up to the mid color, with the upper bound lowered to the
                // midpoint. Example: bounds 0..100 and midpoint 50. A value of 75 gives p = (75 -
                // 50) / (100 - 50) = 0.5, halfway between the mid and max colors, and a value of
                // 25 gives p = 25 / 50 = 0.5, halfway between the min and mid colors.
                if (num >= dev){
                    // When the midpoint equals the lower bound and the value sits exactly on it,
                    // the min color is kept as the low end, and p works out to 0.
                    if (dev != max || num != max) {
                        c2 = colorSource.getMidColor();
                        // The lower bound moves to the midpoint only if the midpoint lies strictly
                        // inside the range.
                        if (dev > max && dev < min)
                            max = dev;
                    }
                } else {
                    c1 = colorSource.getMidColor();
                    if (dev < min)
                        min = dev;
                }
                double p;
                // With equal bounds, p is 1 when the midpoint is at or below the bound and 0
                // otherwise.
                if(min==max){
                    if(dev <= min)
                        p = 1;
                    else
                        p = 0;
                } else {
                    p = (float)((num - max) / (min - max));
                }

                int r_ = c1.getRed() & 0xff, r__ = c2.getRed() & 0xff,
                        g_ = c1.getGreen() & 0xff, g__ = c2.getGreen() & 0xff,
                        b_ = c1.getBlue() & 0xff, b__ = c2.getBlue() & 0xff;

                int nr =(int) ((r_ - r__) * p + r__);
                int ng=(int) ((g_ - g__) * p + g__);
                int nb = (int) ((b_ - b__) * p + b__);
                color = Color2.fromArgb(255, nr, ng, nb);
            }
            RenderGroup g2d = new RenderGroup();
            RenderPath r2r = new RenderPath(r);
            r2r.fill = new SolidBrush(color);
            g2d.add(r2r);
            return g2d;
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Limits a channel to 0..255, so 300 becomes 255 and -5 becomes 0.
     */
    public static int clampChannel(int v) {
        if (v < 0) v = 0;
        if (v > 255) v = 255;
        return v;
    }

    @Override
    public ArrayList renderParts(Rect3 r){
        return null;
    }

    @Override
    public boolean isEnabled(){
        return true;
    }
}
