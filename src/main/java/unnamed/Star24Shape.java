/*
 * Computes a 24-point star outline for a text box and draws the label inside it. createBounds
 * builds the zigzag path from the rectangle and stores innerRadius. drawSelf reuses that stored
 * innerRadius to shrink the node's bounds and move them inward, so it relies on createBounds
 * having run for the current size. Both read the node's transform; drawSelf also reads its border,
 * insets, alignment and font.
 */
package unnamed;

/**
 * Text box drawn inside a 24-spike star outline.
 */
public class Star24Shape extends TextBoxRenderer {

    /**
     * Written by createBounds and read by drawSelf; it starts at 0.
     */
    public float innerRadius;

    public Star24Shape(AbstractGraphics canvas, float parentWidth, float parentHeight, Widget node) {
        super(canvas, parentWidth, parentHeight, node);
        this.innerRadius = 0f;
    }

    @Override
    public Path2 createBounds(Rect3 rect) {
        float left = rect.x;
        float top = rect.y;
        float width = rect.width;
        float height = rect.height;
        // Only the first transform value is read; any further values are ignored.
        if(this.node.transform.values.size() > 0) {
            // The first transform value sets the inner radius as a fraction of half the height. A
            // parsed value of 2475 gives 1 - 2475 / 10800 = 0.7708333, the same factor as the
            // default below.
            this.innerRadius = (1f - (this.node.transform.values.get(0).width / 10800f)) * (height / 2f);
        }
        else {
            this.innerRadius = (height / 2f) * 0.7708333F;
        }
        float innerHeight = MathStringHelpers.computeOffsetScaledDiff(rect.height / 2f, this.innerRadius, 2f, height);
        // The inner width keeps the rectangle's aspect ratio.
        float innerWidth = (innerHeight * width) / height;
        // The centre of the rectangle; all outer and inner points are placed around it.
        float centerX = left + (width / 2f);
        float centerY = top + (height / 2f);
        Path2 path = new Path2();
        // The array is reused across steps, but every slot gets a new Point3 on each step. The int
        // casts truncate coordinates toward zero.
        Point3[] points = new Point3[3];
        int step = 0;
        // 24 spikes of 15 degrees, each with its inner point halfway between two outer points
        while(step < 24) {
            double angle = (((double)step)) * 15;
            // Angles are in degrees; 0.017453292519943295 is pi / 180. The sine is negated to flip
            // the y axis.
            points[0] = new Point3(((int)MathStringHelpers.computeMulDivAdd(Math.cos(angle * 0.017453292519943295), ((double)width), 2, ((double)centerX))), ((int)MathStringHelpers.computeMulDivAdd(-Math.sin(angle * 0.017453292519943295), ((double)height), 2, ((double)centerY))));
            // The end point of one spike is the start point of the next, and step 23 ends at 360
            // degrees, so the outline closes.
            ++step;
            double nextAngle = (((double)step)) * 15;
            // The end point's x goes through computeCosRatio with the angle in radians, while the
            // start point takes a cosine computed beforehand.
            points[2] = new Point3(((int)MathStringHelpers.computeCosRatio(nextAngle * 0.017453292519943295, ((double)width), 2, ((double)centerX))), ((int)MathStringHelpers.computeMulDivAdd(-Math.sin(nextAngle * 0.017453292519943295), ((double)height), 2, ((double)centerY))));
            double midAngle = angle + 7.5;
            // The inner point sits at the half-step angle on the smaller ellipse of innerWidth by
            // innerHeight; for step 0 that angle is 7.5 degrees.
            points[1] = new Point3(((int)MathStringHelpers.computeMulDivAdd(Math.cos(midAngle * 0.017453292519943295), ((double)innerWidth), 2, ((double)centerX))), ((int)MathStringHelpers.computeMulDivAdd(-Math.sin(midAngle * 0.017453292519943295), ((double)innerHeight), 2, ((double)centerY))));
            // Two segments per spike, 48 in all, running outer to inner to outer.
            path.addSegment(points[0], points[1]);
            path.addSegment(points[1], points[2]);
        }
        return path;
    }

    @Override
    public void drawSelf() {
        // Checked before any bounds are changed.
        if(this.canvas == null) {
            throw new NullPointerException();
        }
        Rect3 bounds = this.node.getBounds();
        // innerRadius is the value left by the last createBounds call, or 0 before any call.
        bounds.width = bounds.width - this.innerRadius;
        // Example: if the last createBounds had height 100 with no transform, innerRadius is
        // 38.54, so a 100 by 100 box becomes 61.46 by 61.46.
        bounds.height = bounds.height - this.innerRadius;
        // A bordered node passes minus half the border width to inset on both axes; a border width
        // of 4 passes -2.
        if(!this.node.border.isEmpty()) {
            bounds.inset(-(this.node.border.width / 2f), -(this.node.border.width / 2f));
        }
        // indent is derived from the font size by TextUtils2.computeUnit.
        float indent = TextUtils2.computeUnit(this.node.font.getSize());
        int alignment = this.node.alignment;
        // Alignments 0 and 8 take indent off the width when the right inset is 0. Alignments 7 and
        // 9 instead move x right by indent when the left inset is 0. Other alignments change
        // nothing here.
        if((alignment != 7) && (alignment != 9)) {
            if(((alignment == 0) || (alignment == 8)) && (((int)this.node.insets.right) == 0)) {
                bounds.width -= indent;
            }
        }
        else if(((int)this.node.insets.left) == 0) {
            bounds.x += indent;
        }
        // Shifting by half of innerRadius after shrinking by all of it keeps the box centred. In
        // the 100 by 100 example, x and y move by 19.27 plus the left and top insets.
        bounds.x = (this.innerRadius / 2f) + (bounds.x + (float)this.node.insets.left);
        bounds.y = (this.innerRadius / 2f) + (bounds.y + (float)this.node.insets.top);
        int lineHeight = this.node.font.getHeight();
        // Example: a line height of 20 and a box 12 high give a box 20 high whose y moves up by 4.
        if(bounds.height < ((float)lineHeight)) {
            // A box shorter than one line is grown to the line height, centred on the old box.
            bounds = new Rect3(bounds.x, bounds.y - (((float)lineHeight) - bounds.height) / 2f, bounds.width, ((float)lineHeight));
        }
        // A text consisting only of a newline draws nothing.
        if(!this.node.text.equals("\n")) {
            TextUtils2.drawLabel(this.canvas, this.node, bounds, this.node.text, this.node.scale, this.node.font, this.node.color, this.node.alignment, this.node.margin);
        }
    }
}
