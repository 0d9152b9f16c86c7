/*
 * Builds the outline of a rounded rectangle with a triangular notch on one edge, pointing at an
 * offset position, and draws content inside it. createClip and drawAtBounds both turn the
 * element's first two transform values, or fixed defaults, into a pointer position and a quadrant
 * angle. They then sort that angle into the same eight ranges, whose bounds come from an angle
 * derived from the width-to-height ratio. createClip uses the range to pick the notched edge and
 * to decide whether the body moves right or down. drawAtBounds moves the content rectangle by the
 * same amounts, insets it from the corner arcs and hands it to drawContent.
 */
package unnamed;

/**
 * Everything read here (orientation, transform, width, height, x, y, getBounds) comes from the
 * element given to the constructor, and all drawing goes through the canvas kept by
 * BaseDecoration.
 */
public class RotatedShape extends BaseDecoration{

    /**
     * Concatenates one mirror or half-turn onto the canvas at construction, chosen by
     * element.orientation; codes other than 2, 3 and 4 leave the canvas untouched.
     */
    public RotatedShape(AbstractGraphics canvas, float zoomX, float zoomY, Connector element) {
        super(canvas, zoomX, zoomY, element);

        Transform transform;
        //flip or rotate
        switch (this.element.orientation){
            case 4:
                // Code 4 negates x and translates by the width, mirroring left to right within the
                // bounds: a point at x = 10 in a 100-wide element lands at 90.
                transform = new Transform(-1,0,0,1, this.element.getBounds().width, 0);
                this.canvas.concatenateTransform(transform,0);

                break;
            case 3:
                // Code 3 negates both axes and translates by the width and the height, which turns
                // the content half a turn about the centre of the bounds.
                transform = new Transform(-1,0,0,-1,this.element.getBounds().width, this.element.getBounds().height);
                this.canvas.concatenateTransform(transform,0);

                break;
            case 2:
                // Code 2 negates y and translates by the height, mirroring top to bottom.
                transform = new Transform(1,0,0,-1,0, this.element.getBounds().height);
                this.canvas.concatenateTransform(transform,0);

                break;

        }
    }

    /**
     * Returns the outline as corner arcs joined by edges, with one edge replaced by a notch whose
     * tip sits at the pointer. xPosition and yPosition are relative to the rectangle's origin, so
     * boundingRect.x and y are added when points are built.
     */
    @Override
    public Path2 createClip(Rect3 boundingRect) {
        Path2 path = new Path2();
        // Only indexes 0 to 2 are filled: the two base points of the notch on an edge, and the tip
        // between them at index 1.
        Point3[] jaggedPoints = new Point3[7];
        // The arc size is 30 percent of the shorter side; a 100 by 50 rectangle gets 15.
        float cornerRadius = Math.min(boundingRect.width,boundingRect.height)*2*0.15f;

        // The raw offsets keep these defaults unless the transform holds values. Later, only their
        // signs are used, to pick the quadrant.
        float rawX = -20473f;
        float rawY = 61957f;
        float xPosition;
        float yPosition;
        if(element.transform != null){
            if(element.transform.values.size() >0) {
                rawX = ByteUtil2.toFloat(element.transform.values.get(0));
                // With a single stored value, rawY keeps its default.
                rawY = element.transform.values.size() > 1 ? ByteUtil2.toFloat(element.transform.values.get(1)) : rawY;
                // The offsets are in hundred-thousandths of the size and are measured from the
                // centre, with the sign dropped. On a width of 100, a rawX of 50000 gives 50 + 0.5
                // * 100 = 100, so the result is never below half the size.
                xPosition = boundingRect.width/2 + Math.abs(ByteUtil2.toFloat(element.transform.values.get(0)) / 100000f) * boundingRect.width;
                yPosition = boundingRect.height/2 + Math.abs(rawY / 100000f) * boundingRect.height;
            }else{
                // With an empty value list, the positions come from the default fractions and rawX
                // and rawY keep their defaults.
                xPosition = MathStringHelpers.computeAbsScaledOffset(-0.20473f, boundingRect.width,boundingRect.width/2);
                yPosition = MathStringHelpers.computeAbsScaledOffset(0.61957f, boundingRect.height, boundingRect.height/2);
            }

            // pointer inside the rectangle: plain rounded rectangle
            if(xPosition <= boundingRect.width && yPosition <= boundingRect.height){
                // The arcs go clockwise from the top-left corner, each sweeping 90 degrees from
                // 180, 270, 0 and 90. A pointer lying exactly on the right or bottom edge counts
                // as inside, as in the width-100 example above.
                Point3 origin = boundingRect.getOrigin();
                path.addArc(origin.x, origin.y, cornerRadius, cornerRadius, 180, 90);
                path.addArc(boundingRect.getRight() - cornerRadius, origin.y, cornerRadius, cornerRadius, 270, 90);
                path.addArc(boundingRect.getRight() - cornerRadius, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 0, 90);
                path.addArc(boundingRect.x, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 90, 90);
                path.close();
                return path;
            }
        }else {
            // With no transform at all, the positions come from the defaults and the inside test
            // above is not made, so the notch selection below always runs.
            xPosition = MathStringHelpers.computeAbsScaledOffset(-0.20473f, boundingRect.width,boundingRect.width/2);
            yPosition = MathStringHelpers.computeAbsScaledOffset(0.61957f, boundingRect.height, boundingRect.height/2);
        }

        // The threshold angle comes from the width-to-height ratio through computeAtanScaled with
        // 180 and PI, and the ranges below use it as a bound in degrees. For a rectAngle of 60,
        // the bounds are 30, 90, 150, 180, 210, 270, 330 and 360.
        float rectAngle = (float)MathStringHelpers.computeAtanScaled(boundingRect.width/boundingRect.height,180.0,Math.PI);

        float angle;
        // The quadrant comes from the raw signs because the positions have lost theirs. Both
        // positive keeps the base angle, and a negative x with a positive y gives 180 minus it.
        // Both negative gives 180 plus it, and every other mix, a zero value included, gives 360
        // minus it.
        if(rawX > 0 && rawY > 0){
            angle = (float)MathStringHelpers.computeAtanScaled(yPosition/xPosition,180.0,Math.PI);
        } else if(rawX < 0 && rawY > 0){
            angle = 180- (float)MathStringHelpers.computeAtanScaled(yPosition/xPosition,180.0,Math.PI);
        } else if(rawX < 0 && rawY < 0) {
            angle = 180 + (float)MathStringHelpers.computeAtanScaled(yPosition / xPosition, 180.0, Math.PI);
        } else {
            angle = 360  - (float)MathStringHelpers.computeAtanScaled(yPosition/xPosition,180.0,Math.PI);
        }

        // notch on the right edge
        if(angle>=0 && angle<= 90 - rectAngle){
            // The base points sit at 58 and 83 percent of the height on the right edge. This
            // branch adds only the two top arcs and then falls through to the bottom arcs and
            // close() after the chain.
            Point3 origin = boundingRect.getOrigin();
            jaggedPoints[0] = new Point3(boundingRect.x + boundingRect.width, boundingRect.height * 0.58f + boundingRect.y);
            jaggedPoints[1] = new Point3(boundingRect.x + xPosition, boundingRect.y +yPosition);
            jaggedPoints[2] = new Point3(boundingRect.x + boundingRect.width, boundingRect.height * 0.83f + boundingRect.y);

            path.addArc(origin.x, origin.y, cornerRadius, cornerRadius, 180, 90);
            path.addArc(boundingRect.getRight() - cornerRadius, origin.y, cornerRadius, cornerRadius, 270, 90);

            // The notch runs down the right edge from the upper base point to the tip and back to
            // the edge, keeping the clockwise order that the arcs set.
            path.addLine(jaggedPoints[0],jaggedPoints[1]);
            path.addLine(jaggedPoints[1],jaggedPoints[2]);

        // notch on the bottom edge
        }  else if (angle >= 90 - rectAngle && angle<=90){
            // An angle of exactly 90 - rectAngle never reaches here, because the branch above
            // tests it first and the chain stops at the first match.
            Point3 origin = boundingRect.getOrigin();
            // The base points sit at 83 and then 58 percent of the width, listed right to left
            // because the path crosses the bottom edge leftward after the bottom-right arc.
            jaggedPoints[0] = new Point3(boundingRect.width * 0.83f + boundingRect.x, boundingRect.y + boundingRect.height);
            jaggedPoints[1] = new Point3(boundingRect.x + xPosition, boundingRect.y+ yPosition);
            jaggedPoints[2] = new Point3(boundingRect.width * 0.58f + boundingRect.x, boundingRect.y + boundingRect.height);

            path.addArc(origin.x, origin.y, cornerRadius,cornerRadius, 180,90);
            path.addArc(boundingRect.getRight() - cornerRadius, origin.y, cornerRadius, cornerRadius, 270, 90);
            path.addArc(boundingRect.getRight() - cornerRadius, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 0, 90);

            path.addLine(jaggedPoints[0],jaggedPoints[1]);
            path.addLine(jaggedPoints[1],jaggedPoints[2]);

            // The bottom-left arc follows the notch so that the bottom edge is traced in one pass
            // before close().
            path.addArc(boundingRect.x, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 90, 90);
            path.close();
            return path;

        // notch on the bottom edge
        }  else if (angle > 90 && angle <= rectAngle + 90){
            // When the pointer lies past the right side, the whole body moves right by the
            // overshoot and the tip is pinned at the rectangle's original left x. A width of 100
            // with an xPosition of 130 gives a shift of 30, and drawAtBounds moves the content by
            // the same 30.
            if(xPosition>boundingRect.width){
                float shiftX = xPosition - boundingRect.width;
                Point3 origin = boundingRect.getOrigin();
                // The base points at 42 and 17 percent of the width include the shift, so they
                // stay near the left end of the moved bottom edge.
                jaggedPoints[0] = new Point3(boundingRect.width * 0.42f + shiftX + boundingRect.x, boundingRect.height + boundingRect.y);
                jaggedPoints[1] = new Point3(boundingRect.x, yPosition + boundingRect.y);
                jaggedPoints[2] = new Point3(boundingRect.width * 0.17f + shiftX + boundingRect.x, boundingRect.height + boundingRect.y);

                path.addArc(origin.x + shiftX, origin.y, cornerRadius, cornerRadius, 180, 90);
                path.addArc(boundingRect.getRight() - cornerRadius + shiftX, origin.y, cornerRadius, cornerRadius, 270, 90);
                path.addArc(boundingRect.getRight() - cornerRadius + shiftX, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 0, 90);

                path.addLine(jaggedPoints[0],jaggedPoints[1]);
                path.addLine(jaggedPoints[1],jaggedPoints[2]);

                path.addArc(boundingRect.x + shiftX, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 90, 90);

            }else {
                Point3 origin = boundingRect.getOrigin();
                jaggedPoints[0] = new Point3(boundingRect.width * 0.42f + boundingRect.x, boundingRect.height + boundingRect.y);
                // Without overshoot, the tip's x is mirrored to width - xPosition, which puts it
                // left of centre: an xPosition of 70 on a width of 100 gives 30. The body stays
                // where it is.
                jaggedPoints[1] = new Point3(boundingRect.x+boundingRect.width - xPosition, yPosition + boundingRect.y);
                jaggedPoints[2] = new Point3(boundingRect.width * 0.17f + boundingRect.x, boundingRect.height + boundingRect.y);

                path.addArc(origin.x, origin.y, cornerRadius, cornerRadius, 180, 90);
                path.addArc(boundingRect.getRight() - cornerRadius, origin.y, cornerRadius, cornerRadius, 270, 90);
                path.addArc(boundingRect.getRight() - cornerRadius, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 0, 90);

                path.addLine(jaggedPoints[0],jaggedPoints[1]);
                path.addLine(jaggedPoints[1],jaggedPoints[2]);

                path.addArc(boundingRect.x, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 90, 90);
            }
            path.close();
            return path;

        // notch on the left edge
        }  else if (angle >= 90 + rectAngle && angle <= 180){
            // For the left-edge notch, the body always moves by xPosition - width and the tip sits
            // on the original left x at the pointer's height. The base points at 83 and 58 percent
            // are listed bottom to top because the lines follow the bottom-left arc.
            Point3 origin = boundingRect.getOrigin();
            float shiftX = xPosition - boundingRect.width;
            jaggedPoints[0] = new Point3(boundingRect.x + shiftX, boundingRect.height*0.83f + boundingRect.y);
            jaggedPoints[1] = new Point3(boundingRect.x, yPosition + boundingRect.y);
            jaggedPoints[2] = new Point3(boundingRect.x + shiftX, boundingRect.height * 0.58f + boundingRect.y);

            path.addArc(origin.x + shiftX, origin.y, cornerRadius, cornerRadius, 180, 90);
            path.addArc(boundingRect.getRight() - cornerRadius + shiftX, origin.y, cornerRadius, cornerRadius, 270, 90);
            path.addArc(boundingRect.getRight() - cornerRadius + shiftX, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 0, 90);
            path.addArc(boundingRect.x + shiftX, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 90, 90);

            path.addLine(jaggedPoints[0],jaggedPoints[1]);
            path.addLine(jaggedPoints[1],jaggedPoints[2]);
            path.close();
            return path;

        // notch on the left edge
        }  else if (angle > 180 && angle <= 90 - rectAngle + 180){
            // When yPosition exceeds the height, the body moves by both overshoots and the tip
            // lands on the rectangle's original top-left corner.
            if(yPosition > boundingRect.height){
                Point3 origin = boundingRect.getOrigin();
                float shiftX = xPosition - boundingRect.width;
                float shiftY = yPosition - boundingRect.height;
                // The base points at 42 and 17 percent of the height, plus the vertical shift, lie
                // on the moved left edge and are ordered upward.
                jaggedPoints[0] = new Point3(boundingRect.x + shiftX, boundingRect.height * 0.42f + shiftY + boundingRect.y);
                jaggedPoints[1] = new Point3(boundingRect.x, boundingRect.y);
                jaggedPoints[2] = new Point3(boundingRect.x + shiftX, boundingRect.height * 0.17f + shiftY + boundingRect.y);

                path.addArc(origin.x + shiftX, origin.y + shiftY, cornerRadius, cornerRadius, 180, 90);
                path.addArc(boundingRect.getRight() - cornerRadius + shiftX, origin.y + shiftY, cornerRadius, cornerRadius, 270, 90);
                path.addArc(boundingRect.getRight() - cornerRadius + shiftX, shiftY + (boundingRect.getBottom() - cornerRadius), cornerRadius, cornerRadius, 0, 90);
                path.addArc(boundingRect.x + shiftX, shiftY + (boundingRect.getBottom() - cornerRadius), cornerRadius, cornerRadius, 90, 90);

                path.addLine(jaggedPoints[0],jaggedPoints[1]);
                path.addLine(jaggedPoints[1],jaggedPoints[2]);
            }else{
                Point3 origin = boundingRect.getOrigin();
                float shiftX = xPosition - boundingRect.width;
                jaggedPoints[0] = new Point3(boundingRect.x + shiftX, boundingRect.height * 0.42f + boundingRect.y);
                // Otherwise the tip's y is mirrored to height - yPosition, which places it in the
                // upper half, while the body moves only sideways.
                jaggedPoints[1] = new Point3(boundingRect.x, boundingRect.height - yPosition + boundingRect.y);
                jaggedPoints[2] = new Point3(boundingRect.x + shiftX, boundingRect.height * 0.17f + boundingRect.y);

                path.addArc(origin.x + shiftX, origin.y, cornerRadius, cornerRadius, 180, 90);
                path.addArc(boundingRect.getRight() - cornerRadius + shiftX, origin.y, cornerRadius, cornerRadius, 270, 90);
                path.addArc(boundingRect.getRight() - cornerRadius + shiftX, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 0, 90);
                path.addArc(boundingRect.x + shiftX, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 90, 90);

                path.addLine(jaggedPoints[0],jaggedPoints[1]);
                path.addLine(jaggedPoints[1],jaggedPoints[2]);
            }
            path.close();
            return path;

        // notch on the top edge
        }  else if (angle >= 90 - rectAngle + 180 && angle <= 270){
            // For the top-edge notch with an x overshoot, the body moves by both overshoots and
            // the tip again lands on the original top-left corner. The notch lines come straight
            // after the top-left arc, so the top edge is traced left to right.
            if(xPosition > boundingRect.width){
                Point3 origin = boundingRect.getOrigin();
                float shiftX = xPosition - boundingRect.width;
                float shiftY = yPosition - boundingRect.height;
                jaggedPoints[0] = new Point3(boundingRect.width * 0.17f + shiftX + boundingRect.x, boundingRect.y + shiftY);
                jaggedPoints[1] = new Point3(boundingRect.x, boundingRect.y);
                jaggedPoints[2] = new Point3(boundingRect.width * 0.42f + shiftX + boundingRect.x, boundingRect.y + shiftY);

                path.addArc(origin.x + shiftX, origin.y + shiftY, cornerRadius, cornerRadius, 180, 90);

                path.addLine(jaggedPoints[0],jaggedPoints[1]);
                path.addLine(jaggedPoints[1],jaggedPoints[2]);

                path.addArc(boundingRect.getRight() - cornerRadius + shiftX, origin.y + shiftY, cornerRadius, cornerRadius, 270, 90);
                path.addArc(boundingRect.getRight() - cornerRadius + shiftX, boundingRect.getBottom() - cornerRadius + shiftY, cornerRadius, cornerRadius, 0, 90);
                path.addArc(boundingRect.x + shiftX, boundingRect.getBottom() - cornerRadius + shiftY, cornerRadius, cornerRadius, 90, 90);
            } else{
                Point3 origin = boundingRect.getOrigin();
                // Here the body moves only down, and the tip's x is mirrored to width - xPosition
                // on the original top edge.
                float shiftY = yPosition - boundingRect.height;
                jaggedPoints[0] = new Point3(boundingRect.width * 0.17f + boundingRect.x, boundingRect.y + shiftY);
                jaggedPoints[1] = new Point3(boundingRect.x + boundingRect.width - xPosition, boundingRect.y);
                jaggedPoints[2] = new Point3(boundingRect.width * 0.42f + boundingRect.x, boundingRect.y + shiftY);

                path.addArc(origin.x, origin.y + shiftY, cornerRadius, cornerRadius, 180, 90);

                path.addLine(jaggedPoints[0],jaggedPoints[1]);
                path.addLine(jaggedPoints[1],jaggedPoints[2]);

                path.addArc(boundingRect.getRight() - cornerRadius, origin.y + shiftY, cornerRadius, cornerRadius, 270, 90);
                path.addArc(boundingRect.getRight() - cornerRadius, boundingRect.getBottom() - cornerRadius + shiftY, cornerRadius, cornerRadius, 0, 90);
                path.addArc(boundingRect.x, boundingRect.getBottom() - cornerRadius + shiftY, cornerRadius, cornerRadius, 90, 90);
            }
            path.close();
            return path;

        // notch on the top edge
        }  else if (angle > 270 && angle <= rectAngle + 270){
            // This notch sits near the right end of the top edge, with base points at 58 and 83
            // percent of the width. The body always moves down by yPosition - height, and the tip
            // keeps the pointer's x on the original top edge.
            Point3 origin = boundingRect.getOrigin();
            float shiftY = yPosition - boundingRect.height;
            jaggedPoints[0] = new Point3(boundingRect.width * 0.58f + boundingRect.x, boundingRect.y + shiftY);
            jaggedPoints[1] = new Point3(boundingRect.x + xPosition, boundingRect.y);
            jaggedPoints[2] = new Point3(boundingRect.width * 0.83f + boundingRect.x, boundingRect.y + shiftY);

            path.addArc(origin.x, origin.y + shiftY, cornerRadius, cornerRadius, 180, 90);

            path.addLine(jaggedPoints[0],jaggedPoints[1]);
            path.addLine(jaggedPoints[1],jaggedPoints[2]);

            path.addArc(boundingRect.getRight() - cornerRadius, origin.y + shiftY, cornerRadius, cornerRadius, 270, 90);
            path.addArc(boundingRect.getRight() - cornerRadius, boundingRect.getBottom() - cornerRadius + shiftY, cornerRadius, cornerRadius, 0, 90);
            path.addArc(boundingRect.x, boundingRect.getBottom() - cornerRadius + shiftY, cornerRadius, cornerRadius, 90, 90);
            path.close();
            return path;

        // notch on the right edge
        }  else if (angle >= rectAngle + 270 && angle <= 360){
            // After a downward move, the right-edge notch uses base points at 17 and 42 percent of
            // the moved height and a tip on the original top edge. Unlike the other right-edge
            // cases, this one adds the bottom arcs itself and returns.
            if(yPosition>boundingRect.height){
                Point3 origin = boundingRect.getOrigin();
                float shiftY = yPosition - boundingRect.height;
                jaggedPoints[0] = new Point3(boundingRect.width + boundingRect.x, boundingRect.height * 0.17f + shiftY + boundingRect.y);
                jaggedPoints[1] = new Point3(boundingRect.x + xPosition, boundingRect.y);
                jaggedPoints[2] = new Point3(boundingRect.width + boundingRect.x, boundingRect.height * 0.42f + shiftY + boundingRect.y);

                path.addArc(origin.x, origin.y + shiftY, cornerRadius, cornerRadius, 180, 90);
                path.addArc(boundingRect.getRight() - cornerRadius, origin.y + shiftY, cornerRadius, cornerRadius, 270, 90);

                path.addLine(jaggedPoints[0],jaggedPoints[1]);
                path.addLine(jaggedPoints[1],jaggedPoints[2]);

                path.addArc(boundingRect.getRight() - cornerRadius, boundingRect.getBottom() - cornerRadius + shiftY, cornerRadius, cornerRadius, 0, 90);
                path.addArc(boundingRect.x, boundingRect.getBottom() - cornerRadius + shiftY, cornerRadius, cornerRadius, 90, 90);
                path.close();
                return path;

            }else {
                // With no vertical overshoot, the tip's y is mirrored to height - yPosition. As in
                // the first branch, only the top arcs and the notch are added before falling
                // through.
                Point3 origin = boundingRect.getOrigin();
                jaggedPoints[0] = new Point3(boundingRect.width + boundingRect.x, boundingRect.height * 0.17f + boundingRect.y);
                jaggedPoints[1] = new Point3(boundingRect.x + xPosition, boundingRect.y + boundingRect.height - yPosition);
                jaggedPoints[2] = new Point3(boundingRect.width + boundingRect.x, boundingRect.height * 0.42f + boundingRect.y);

                path.addArc(origin.x, origin.y, cornerRadius, cornerRadius, 180, 90);
                path.addArc(boundingRect.getRight() - cornerRadius, origin.y, cornerRadius, cornerRadius, 270, 90);

                path.addLine(jaggedPoints[0],jaggedPoints[1]);
                path.addLine(jaggedPoints[1],jaggedPoints[2]);

            }

        } else {

            // An angle that matches no range, for instance NaN, which fails every comparison,
            // yields a path that is closed with nothing added.
            path.close();
            return path;
        }

        // This tail is shared by the two right-edge cases that fall through: the bottom-right and
        // then the bottom-left arc, after which close() returns to the start.
        path.addArc(boundingRect.getRight() - cornerRadius, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 0, 90);
        path.addArc(boundingRect.x, boundingRect.getBottom() - cornerRadius, cornerRadius, cornerRadius, 90, 90);
        path.close();


        return path;
    }

    /**
     * Picks the content rectangle with the same pointer maths as createClip, shrinks it to clear
     * the corner arcs and passes it to drawContent. It reads element.width and element.height
     * instead of a supplied rectangle.
     */
    @Override
    public void drawAtBounds() {
        // Orientations 4 and 2 both concatenate the same left-to-right mirror here, on top of
        // whatever the constructor added; other codes add nothing.
        switch (element.orientation){
            case 4:
                Transform transform = new Transform(-1,0,0,1, element.getBounds().width, 0);
                canvas.concatenateTransform(transform,0);
                break;
            case 2:
                transform = new Transform(-1,0,0,1, element.getBounds().width, 0);
                canvas.concatenateTransform(transform,0);
                break;

        }

        float rawX;
        float rawY;
        float xPosition;
        float yPosition;
        // Reads the same two values as createClip, with the same scaling in hundred-thousandths
        // measured from the centre.
        if(element.transform != null && element.transform.values.size() > 0){
            rawX = ByteUtil2.toFloat(element.transform.values.get(0));
            rawY = ByteUtil2.toFloat(element.transform.values.get(1));
            xPosition = element.width/2 + Math.abs(ByteUtil2.toFloat(element.transform.values.get(0)) / 100000f) * element.width;
            yPosition = element.height/2 + Math.abs(ByteUtil2.toFloat(element.transform.values.get(1)) / 100000f) * element.height;
        }else {
            xPosition = MathStringHelpers.computeAbsScaledOffset(-0.20473f, element.width,element.width/2);
            yPosition = MathStringHelpers.computeAbsScaledOffset(0.61957f, element.height,element.height/2);
            // These defaults are the same as in createClip, so both methods land in the same range
            // for an element without values.
            rawX = -20473f;
            rawY = 61957f;
        }

        // The threshold and quadrant rules are the same as in createClip, applied here to the
        // element's own size.
        float rectAngle = (float)MathStringHelpers.computeAtanScaled(element.width/element.height,180.0,Math.PI);

        float angle;
        if(rawX > 0 && rawY > 0){
            angle = (float)MathStringHelpers.computeAtanScaled(yPosition/xPosition,180.0,Math.PI);
        } else if(rawX < 0 && rawY > 0){
            angle = 180- (float)MathStringHelpers.computeAtanScaled(yPosition/xPosition,180.0,Math.PI);
        } else if(rawX < 0 && rawY < 0) {
            angle = 180 + (float)MathStringHelpers.computeAtanScaled(yPosition / xPosition, 180.0, Math.PI);
        } else {
            angle = 360  - (float)MathStringHelpers.computeAtanScaled(yPosition/xPosition,180.0,Math.PI);
        }
        // This stays an empty Rect3 only if the angle matches no range.
        Rect3 boundingRect = new Rect3();
        // pointer inside the rectangle: createClip draws the plain rounded rectangle
        if(xPosition <= element.width && yPosition <= element.height){
            // The unmoved bounds serve the plain rectangle and the cases where the clip body does
            // not move.
            boundingRect = element.getBounds();

        } else if(angle>=0 && angle<= 90 - rectAngle){
            boundingRect = element.getBounds();

        } else if (angle >= 90 - rectAngle && angle<=90){
            boundingRect = element.getBounds();

        } else if (angle > 90 && angle <= rectAngle + 90){
            if(xPosition>element.width){
                // This matches createClip's move to the right by the x overshoot; width and height
                // are kept.
                boundingRect = new Rect3(element.x + (xPosition-element.width),element.y, element.getBounds().width, element.getBounds().height);
            }else{
                boundingRect = element.getBounds();
            }

        } else if (angle >= 90 + rectAngle && angle <= 180){
            // Each moved Rect3 keeps the element's size and moves by exactly the overshoots
            // createClip adds in the matching branch, so the content and the outline stay aligned.
            boundingRect = new Rect3(element.x + (xPosition - element.width),element.y, element.getBounds().width, element.getBounds().height);

        } else if (angle > 180 && angle <= 90 - rectAngle + 180){
            if(yPosition>element.height){
                // Moves right and down by both overshoots, as the clip body does when yPosition
                // exceeds the height.
                boundingRect = new Rect3(element.x + (xPosition-element.width),element.y + (yPosition-element.height), element.getBounds().width, element.getBounds().height);
            }else{
                boundingRect = new Rect3(element.x + (xPosition-element.width),element.y, element.getBounds().width, element.getBounds().height);
            }

        } else if (angle >= 90 - rectAngle + 180 && angle <= 270){
            if(xPosition>element.width){
                // Moves by both overshoots, matching the top-edge clip when the pointer passes the
                // right side.
                boundingRect = new Rect3(element.x + (xPosition-element.width),element.y + (yPosition-element.height), element.getBounds().width, element.getBounds().height);
            }else {
                boundingRect = new Rect3(element.x ,element.y + (yPosition-element.height), element.getBounds().width, element.getBounds().height);
            }

        } else if (angle > 270 && angle <= rectAngle + 270){
            // In this top-edge range, the rectangle moves only down.
            boundingRect = new Rect3(element.x ,element.y + (yPosition-element.height), element.getBounds().width, element.getBounds().height);

        } else if (angle >= rectAngle + 270 && angle <= 360){
            if(yPosition>element.height){
                // Moves down only, matching the right-edge clip after its vertical overshoot.
                boundingRect = new Rect3(element.x ,element.y + (yPosition-element.height), element.getBounds().width, element.getBounds().height);

            }else {
                boundingRect = element.getBounds();

            }

        }

        // shrink the bounds so the content stays inside the rounded corners
        Rect3[] bounds = {boundingRect};
        // Uses the same 30-percent arc size as the clip, taken from the chosen rectangle.
        float cornerRadius = Math.min(bounds[0].width, bounds[0].height) * 2 * 0.15f;
        float left = bounds[0].x;
        float halfRadius = cornerRadius / 2;
        // The root of r squared over 8 is r/(2√2), which is how far in from a corner the 45-degree
        // point of an arc r wide sits. Since the root is never negative, the first argument of min
        // is always the smaller, so insetX = x + r/2 - r/(2√2).
        double offsetSquared = cornerRadius * cornerRadius / 8f;
        float insetX = Math.min(left + halfRadius - (float) Math.sqrt(offsetSquared), bounds[0].x + halfRadius + (float) Math.sqrt(offsetSquared));
        // The same inset is applied to y, so both axes shrink equally.
        float insetY = bounds[0].y + insetX - bounds[0].x;
        // For r = 15, from a 100 by 50 rectangle, the inset is 7.5 - 5.303 = 2.197.
        float inset = insetX - bounds[0].x;
        // The chosen rectangle, which may be the object that element.getBounds() returned, is
        // changed in place.
        bounds[0].x = insetX;
        bounds[0].y = insetY;
        Rect3 insetRect = bounds[0];
        float width = bounds[0].width;
        float doubleInset = inset * 2;
        // Width and height lose the inset on both sides, so 100 by 50 becomes about 95.6 by 45.6.
        insetRect.width = width - doubleInset;
        bounds[0].height = bounds[0].height - doubleInset;
        // drawContent receives the shrunken rectangle, whose corners sit on the middle of each
        // corner arc.
        drawContent(bounds[0]);
    }
}
