/*
 * Builds the outline of a rounded-rectangle callout with a triangular tail, then draws its text
 * inside the body. Both methods read the tail tip from the node's transform entries, turn its
 * offset into a direction in degrees, and pick one of eight sectors whose limits are set by the
 * box's corner angle. createBounds adds the tail to the edge that sector selects, and when the tip
 * lies left of or above the box it moves the body right or down by the tip offset. drawSelf
 * repeats the same derivation and moves the text rectangle by the same amount, so the two methods
 * must be changed together.
 */
package unnamed;

public class CalloutBubble extends TextBoxRenderer {

    /**
     * Returns a closed path for the bubble in rect's coordinates, or a plain rounded box with no
     * tail when the tip falls inside rect.
     */
    @Override
    public Path2 createBounds(Rect3 rect) {
        Path2 path = new Path2();
        // Only indices 0 to 2 are filled: 0 and 2 are the two base points of the tail on the
        // chosen edge, and 1 is the tip.
        Point3[] vertices = new Point3[7];
        // Corner arc size is 30% of the shorter side, e.g. a 200 by 100 rect gives 100 * 2 * 0.15
        // = 30.
        float roundSize = Math.min(rect.width, rect.height)*2f*0.15f;
        float actualAngle;
        // These defaults stay in force when no entry matches, so adj1 and adj2 then stay positive
        // and the sign tests below take the first branch.
        float adj1 = 1111;
        float adj2 = 26041;

        int size = node.transform.entries.size();
        // tail tip position, given in 1/21600 of the shape size
        float x1;
        float y1;
        if (size > 0) {
            // When several entries share a key, the last one wins, because each match overwrites
            // the value.
            for (Size dim : node.transform.entries) {
                if (dim.height == 0x147) {
                    adj1 = ByteUtil2.toFloat(dim.width);
                }
                if (dim.height == 0x148) {
                    adj2 = ByteUtil2.toFloat(dim.width);
                }
            }

            // Math.abs keeps only the distance, so from here on the tip's side of the box is known
            // only from the signs of adj1 and adj2.
            x1 = Math.abs(adj1 / 21600f * rect.width);
            y1 = Math.abs(adj2 / 21600f * rect.height);
            // Both offsets must be positive and within the width and height; a zero or negative
            // adjustment always goes on to the tail drawing below.
            if (adj1 > 0 && adj2 > 0 && x1 <= rect.width && y1 <= rect.height) {
                // tip lies inside the box: plain rounded rectangle
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                // The four arcs start at 180, 270, 0 and 90 degrees and go round the corners in
                // that order, so any tail segment must sit between the two arcs that bound its
                // edge.
                path.arcTo(cx, cy, roundSize, roundSize, 180, 90);
                path.arcTo(rect.getRight() - roundSize, cy, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x, rect.getBottom() - roundSize, roundSize, roundSize, 90, 90);
                path.close();
                return path;
            }

        } else {
            // These factors equal 1111/21600 and 26041/21600, the same values the default
            // adjustments would give; adj1 and adj2 keep their positive defaults here.
            x1 = rect.width * Math.abs(0.051435184f);
            y1 = rect.height * Math.abs(1.2056018f);
        }

        // angle of the box diagonal, in degrees
        float cornerAngle = (float) MathStringHelpers.computeAtanScaled(rect.width / rect.height, 180, Math.PI);
        double angle;
        float t21, t31, t41, ax1, ay1;

        // Each sign combination measures the tip against the box centre or edges and turns the
        // ratio into an angle; in the sector table below, 0 selects the right edge, 90 the bottom,
        // 180 the left and 270 the top.
        if (adj1 > 0 && adj2 > 0) {
            // Tip below the box and left of centre, giving 90 to 180. Example with no entries on a
            // 200 by 100 rect: x1 ≈ 10.29 and y1 ≈ 120.56, so the ratio (100 - 10.29) / (120.56 -
            // 50) ≈ 1.271 gives about 51.8 degrees, and 51.8 + 90 is about 141.8.
            if (x1 < rect.width / 2 && y1 > rect.height) {
                t21 = rect.width / 2 - x1;
                t31 = y1 - rect.height / 2;
                t41 = t21 / t31;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) angle + 90f;
            } else if (x1 > rect.width && y1 < rect.height / 2) {
                t21 = y1 + rect.height / 2;
                t31 = x1 - rect.width / 2;
                t41 = t21 / t31;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = 360f - (float) angle;
            } else {
                // All other positive cases use the ratio of the raw offsets, which gives a value
                // between 0 and 90.
                angle = MathStringHelpers.computeAtanScaled(y1 / x1, 180, Math.PI);
                actualAngle = (float) angle;
            }
        } else if (adj1 < 0 && adj2 > 0) {
            if (y1 > rect.height / 2) {
                ax1 = x1 + rect.width / 2;
                ay1 = y1 - rect.height / 2;
                t41 = ax1 / ay1;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) angle + 90f;
            } else {
                ax1 = x1 + rect.width / 2;
                ay1 = rect.height / 2 - y1;
                t41 = ay1 / ax1;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) angle + 180f;
            }
        } else if (adj1 < 0 && adj2 < 0) {
            ax1 = x1 + rect.width / 2;
            ay1 = y1 + rect.height / 2;
            t41 = ay1 / ax1;
            angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
            actualAngle = (float) angle + 180f;

        } else {
            if (x1 > rect.width / 2) {
                angle = MathStringHelpers.computeAtanScaled((y1 + rect.height / 2) / (x1 - rect.width / 2), 180, Math.PI);
                actualAngle = (float) 360 - (float) angle;
            } else {
                ax1 = rect.height / 2 + y1;
                ay1 = rect.width / 2 - x1;
                t41 = ax1 / ay1;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) angle + 180f;

            }
        }
        // Limits at 90 ± cornerAngle and 270 ± cornerAngle split the full turn at the box's corner
        // directions. In the example, cornerAngle is atan(2) ≈ 63.43, so 141.8 falls in the 90 to
        // 153.43 range and the tail goes on the bottom edge.
        if (actualAngle >= 0 && actualAngle <= 90 - cornerAngle) {
            Point3 connector = rect.getCenter();
            float cx = connector.x;
            float cy = connector.y;


            // Right-edge tail: the base runs from 58% to 83% of the height, and the tip is at the
            // raw offset from the top-left corner.
            vertices[0] = new Point3(rect.x + rect.width, rect.y + 0.58f * rect.height);
            vertices[1] = new Point3(rect.x + x1, rect.y + y1);
            vertices[2] = new Point3(rect.x + rect.width, rect.y + 0.83f * rect.height);

            path.arcTo(cx, cy, roundSize, roundSize, 180, 90);
            path.arcTo(rect.getRight() - roundSize, cy, roundSize, roundSize, 270, 90);

            // The tail is put between the top-right and bottom-right arcs, so the outline leaves
            // the right edge, reaches the tip and comes back in order.
            path.lineTo(vertices[0], vertices[1]);
            path.lineTo(vertices[1], vertices[2]);

            path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize, roundSize, roundSize, 0, 90);
            path.arcTo(rect.x, rect.getBottom() - roundSize, roundSize, roundSize, 90, 90);
        } else if (actualAngle > 90 - cornerAngle && actualAngle < 90) {
            Point3 connector = rect.getCenter();
            float cx = connector.x;
            float cy = connector.y;

            // Bottom-edge tail, with its base between 83% and 58% of the width, added after the
            // bottom-right arc and before the bottom-left arc.
            vertices[0] = new Point3(rect.x + 0.83f * rect.width, rect.y + rect.height);
            vertices[1] = new Point3(rect.x + x1, rect.y + y1);
            vertices[2] = new Point3(rect.x + 0.58f * rect.width, rect.y + rect.height);

            path.arcTo(cx, cy, roundSize, roundSize, 180, 90);

            path.arcTo(rect.getRight() - roundSize, cy, roundSize, roundSize, 270, 90);
            path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize, roundSize, roundSize, 0, 90);

            path.lineTo(vertices[0], vertices[1]);
            path.lineTo(vertices[1], vertices[2]);

            path.arcTo(rect.x, rect.getBottom() - roundSize, roundSize, roundSize, 90, 90);

        } else if (actualAngle >= 90 && actualAngle <= 90 + cornerAngle) {
            // With a negative adj1 the tip stays at rect.x, and every arc and base point moves
            // right by x1, so the body sits to the right of the tip.
            if (adj1 < 0) {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;

                vertices[0] = new Point3(rect.width * 0.42f + x1 + rect.x, rect.height + rect.y);
                vertices[1] = new Point3(rect.x, y1 + rect.y);
                vertices[2] = new Point3(rect.width * 0.17f + x1 + rect.x, rect.height + rect.y);
                // Each x coordinate gets the same + x1 shift that drawSelf applies to the text
                // rectangle for this sector.
                path.arcTo(cx + x1, cy, roundSize, roundSize, 180, 90);
                path.arcTo(rect.getRight() - roundSize + x1, cy, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize + x1, rect.getBottom() - roundSize, roundSize, roundSize, 0, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
                path.arcTo(rect.x + x1, rect.getBottom() - roundSize, roundSize, roundSize, 90, 90);

            } else {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                // The tip is on the left or inside the width, so the body stays in place and the
                // base sits between 42% and 17% of the width on the bottom edge.
                vertices[0] = new Point3(rect.width * 0.42f + rect.x, rect.height + rect.y);
                vertices[1] = new Point3(rect.x + x1, rect.y + y1);
                vertices[2] = new Point3(rect.width * 0.17f + rect.x, rect.height + rect.y);
                path.arcTo(cx, cy, roundSize, roundSize, 180, 90);
                path.arcTo(rect.getRight() - roundSize, cy, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize, roundSize, roundSize, 0, 90);

                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
                path.arcTo(rect.x, rect.getBottom() - roundSize, roundSize, roundSize, 90, 90);
            }

        }


        else if (actualAngle > 90 + cornerAngle && actualAngle < 180) {

            // Left-edge tail: the body always moves right by x1 here, and the tail is added after
            // the last arc, because the left edge closes the outline back to the first arc.
            Point3 connector = rect.getCenter();
            float cx = connector.x;
            float cy = connector.y;

            // The base points lie on the moved left edge, at 83% and 58% of the height.
            vertices[0] = new Point3(rect.x + x1, rect.height * 0.83f + rect.y);
            vertices[1] = new Point3(rect.x, y1 + rect.y);
            vertices[2] = new Point3(rect.x + x1, rect.height * 0.58f + rect.y);
            path.arcTo(cx + x1, cy, roundSize, roundSize, 180, 90);
            path.arcTo(rect.getRight() - roundSize + x1, cy, roundSize, roundSize, 270, 90);
            path.arcTo(rect.getRight() - roundSize + x1, rect.getBottom() - roundSize, roundSize, roundSize, 0, 90);
            path.arcTo(rect.x + x1, rect.getBottom() - roundSize, roundSize, roundSize, 90, 90);
            path.lineTo(vertices[0], vertices[1]);
            path.lineTo(vertices[1], vertices[2]);
        } else if (actualAngle >= 180 && actualAngle <= 180 + (90 - cornerAngle)) {

            // With a negative adj2 the body moves down by y1 as well as right by x1, and the tip
            // is pinned to the rect's top-left corner.
            if (adj2 < 0) {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                vertices[0] = new Point3(rect.x + x1, rect.height * 0.42f + y1 + rect.y);
                vertices[1] = new Point3(rect.x, rect.y);
                vertices[2] = new Point3(rect.x + x1, rect.height * 0.17f + y1 + rect.y);
                path.arcTo(cx + x1, cy + y1, roundSize, roundSize, 180, 90);
                path.arcTo(rect.getRight() - roundSize + x1, cy + y1, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize + x1, rect.getBottom() - roundSize + y1, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x + x1, rect.getBottom() - roundSize + y1, roundSize, roundSize, 90, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
            } else {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                // Only a horizontal move: the base sits between 42% and 17% of the height on the
                // moved left edge, and the tip is at rect.x.
                vertices[0] = new Point3(rect.x + x1, rect.height * 0.42f + rect.y);
                vertices[1] = new Point3(rect.x, y1 + rect.y);
                vertices[2] = new Point3(rect.x + x1, rect.height * 0.17f + rect.y);
                path.arcTo(cx + x1, cy, roundSize, roundSize, 180, 90);
                path.arcTo(rect.getRight() - roundSize + x1, cy, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize + x1, rect.getBottom() - roundSize, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x + x1, rect.getBottom() - roundSize, roundSize, roundSize, 90, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
            }


        } else if (actualAngle >= 180 + (90 - cornerAngle) && actualAngle < 270) {

            // Top-edge tail that points up and to the left: the tail is put right after the first
            // arc, because the top edge runs between the top-left and top-right corners.
            if (adj1 < 0) {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                // Base points at 17% and 42% of the width on the moved top edge, which is now at
                // rect.y + y1 with the tip at the rect origin.
                vertices[0] = new Point3(rect.width * 0.17f + x1 + rect.x, rect.y + y1);
                vertices[1] = new Point3(rect.x, rect.y);
                vertices[2] = new Point3(rect.width * 0.42f + x1 + rect.x, rect.y + y1);
                path.arcTo(cx + x1, cy + y1, roundSize, roundSize, 180, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
                path.arcTo(rect.getRight() - roundSize + x1, cy + y1, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize + x1, rect.getBottom() - roundSize + y1, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x + x1, rect.getBottom() - roundSize + y1, roundSize, roundSize, 90, 90);
            } else {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                // Only adj2 is negative or zero, so the body moves down by y1 alone and the tip is
                // at x1 along the rect's top.
                vertices[0] = new Point3(rect.width * 0.17f + rect.x, rect.y + y1);
                vertices[1] = new Point3(rect.x + x1, rect.y);
                vertices[2] = new Point3(rect.width * 0.42f + rect.x, rect.y + y1);
                path.arcTo(cx, cy + y1, roundSize, roundSize, 180, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
                path.arcTo(rect.getRight() - roundSize, cy + y1, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize + y1, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x, rect.getBottom() - roundSize + y1, roundSize, roundSize, 90, 90);
            }


        } else if (actualAngle >= 270 && actualAngle <= 270 + cornerAngle) {

            // Top-edge tail on the upper side: both branches move the body down by y1 and put the
            // base at 58% to 83% of the width, with the tip on rect.y.
            if (x1 > rect.width) {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                vertices[0] = new Point3(rect.x + 0.58f * rect.width, rect.y + y1);
                vertices[1] = new Point3(rect.x + x1, rect.y);
                vertices[2] = new Point3(rect.x + 0.83f * rect.width, rect.y + y1);
                path.arcTo(cx, cy + y1, roundSize, roundSize, 180, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
                path.arcTo(rect.getRight() - roundSize, cy + y1, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize + y1, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x, rect.getBottom() - roundSize + y1, roundSize, roundSize, 90, 90);
            } else {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                vertices[0] = new Point3(rect.x + 0.58f * rect.width, rect.y + y1);
                vertices[1] = new Point3(rect.x + x1, rect.y);
                vertices[2] = new Point3(rect.x + 0.83f * rect.width, rect.y + y1);
                path.arcTo(cx, cy + y1, roundSize, roundSize, 180, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
                path.arcTo(rect.getRight() - roundSize, cy + y1, roundSize, roundSize, 270, 90);
                path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize + y1, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x, rect.getBottom() - roundSize + y1, roundSize, roundSize, 90, 90);
            }

        } else if (actualAngle >= 270 + cornerAngle && actualAngle <= 360) {
            // Right-edge tail from the upper side: with a negative adj2 the body and the base
            // points move down by y1, and the tip stays on rect.y.
            if (adj2 < 0) {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                // The base spans 17% to 42% of the height plus y1, on the unshifted right edge.
                vertices[0] = new Point3(rect.x + rect.width, rect.y + (rect.height * 0.17f + y1));
                vertices[1] = new Point3(rect.x + x1, rect.y);
                vertices[2] = new Point3(rect.x + rect.width, rect.y + (rect.height * 0.42f + y1));
                path.arcTo(cx, cy + y1, roundSize, roundSize, 180, 90);
                path.arcTo(rect.getRight() - roundSize, cy + y1, roundSize, roundSize, 270, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
                path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize + y1, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x, rect.getBottom() - roundSize + y1, roundSize, roundSize, 90, 90);
            } else {
                Point3 connector = rect.getCenter();
                float cx = connector.x;
                float cy = connector.y;
                // No move: the tail sits on the right edge between 17% and 42% of the height, and
                // the tip is at the raw offset.
                vertices[0] = new Point3(rect.x + rect.width, rect.y + rect.height * 0.17f);
                vertices[1] = new Point3(rect.x + x1, rect.y + y1);
                vertices[2] = new Point3(rect.x + rect.width, rect.y + rect.height * 0.42f);
                path.arcTo(cx, cy, roundSize, roundSize, 180, 90);
                path.arcTo(rect.getRight() - roundSize, cy, roundSize, roundSize, 270, 90);
                path.lineTo(vertices[0], vertices[1]);
                path.lineTo(vertices[1], vertices[2]);
                path.arcTo(rect.getRight() - roundSize, rect.getBottom() - roundSize, roundSize, roundSize, 0, 90);
                path.arcTo(rect.x, rect.getBottom() - roundSize, roundSize, roundSize, 90, 90);
            }

        }

        // If the angle matched no sector, for example when a ratio above was not a number, the
        // path holds only this close.
        path.close();


        return path;
    }


    /**
     * Draws the node's text in the bubble body, moved to follow any shift that createBounds
     * applied for the same tip.
     */
    @Override
    public void drawSelf() {
        // A canvas must already be set before drawing; it is checked first so that none of the
        // layout work runs without one.
        if (canvas == null) {
            throw new NullPointerException();
        }

        // Repeats the adjustment reading from createBounds, but scaled by the node's own width and
        // height instead of a passed rect.
        int size = node.transform.entries.size();
        float actualAngle = 0f;
        float x1 = 0, y1 = 0;
        float adj1 = 1111;
        float adj2 = 26041;

        if (size > 0) {
            for (Size dim : node.transform.entries) {
                if (dim.height == 0x147) {
                    adj1 = ByteUtil2.toFloat(dim.width);
                }
                if (dim.height == 0x148) {
                    adj2 = ByteUtil2.toFloat(dim.width);
                }
            }

            // As in createBounds, the sign survives only in adj1 and adj2 and is used below to
            // choose the direction.
            x1 = Math.abs(adj1 / 21600f * node.width);

            y1 = Math.abs(adj2 / 21600f * node.height);

        } else {
            x1 = node.width * Math.abs(0.051435184f);
            y1 = node.height * Math.abs(1.2056018f);
        }

        // angle of the box diagonal, in degrees
        float cornerAngle = (float) MathStringHelpers.computeAtanScaled(node.width / node.height, 180, Math.PI);
        double angle;
        float t21, t31, t41, ax1, ay1;

        // These angle branches must stay identical to createBounds, or the text and outline would
        // pick different sectors. A tip inside the box reaches the last sub-branch, gives 0 to 90,
        // and keeps the unshifted bounds, which matches the plain box.
        if (adj1 > 0 && adj2 > 0) {
            if (x1 < node.width / 2 && y1 > node.height) {
                t21 = node.width / 2 - x1;
                t31 = y1 - node.height / 2;
                t41 = t21 / t31;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) angle + 90f;
            } else if (x1 > node.width && y1 < node.height / 2) {
                t21 = y1 + node.height / 2;
                t31 = x1 - node.width / 2;
                t41 = t21 / t31;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = 360f - (float) angle;
            } else {
                angle = MathStringHelpers.computeAtanScaled(y1 / x1, 180, Math.PI);
                actualAngle = (float) angle;
            }
        } else if (adj1 < 0 && adj2 > 0) {
            if (y1 > node.height / 2) {
                ax1 = x1 + node.width / 2;
                ay1 = y1 - node.height / 2;
                t41 = ax1 / ay1;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) angle + 90f;
            } else {
                ax1 = x1 + node.width / 2;
                ay1 = node.height / 2 - y1;
                t41 = ay1 / ax1;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) angle + 180f;
            }
        } else if (adj1 < 0 && adj2 < 0) {
            ax1 = x1 + node.width / 2;
            ay1 = y1 + node.height / 2;
            t41 = ay1 / ax1;
            angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
            actualAngle = (float) angle + 180f;
        } else {
            if (x1 > node.width / 2) {

                t41 = (y1 + node.height / 2) / (x1 - node.width / 2);
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) 360 - (float) angle;
            } else {
                ax1 = node.height / 2 + y1;
                ay1 = node.width / 2 - x1;
                t41 = ax1 / ay1;
                angle = MathStringHelpers.computeAtanScaled(t41, 180, Math.PI);
                actualAngle = (float) angle + 180f;

            }

        }

        // text area, shifted away from the side the tail points to
        Rect3 bounds = new Rect3();

        // Each sector reuses the node's own bounds or builds a rectangle of the same size moved by
        // x1 and/or y1, exactly as the outline's body was moved.
        if (actualAngle >= 0 && actualAngle <= 90 - cornerAngle) {
            bounds = node.getBounds();
        } else if (actualAngle > 90 - cornerAngle && actualAngle < 90) {
            bounds = node.getBounds();
        } else if (actualAngle >= 90 && actualAngle <= 90 + cornerAngle) {
            if (adj1 < 0) {
                // Tip left of the box in the bottom sector: the text moves right with the body.
                bounds = new Rect3(node.x + x1, node.y, node.getBounds().width,
                        node.getBounds().height);
            } else {
                bounds = node.getBounds();
            }

        }


        else if (actualAngle > 90 + cornerAngle && actualAngle < 180) {

            // Left-edge sector: the outline always moves right by x1, so the text does too.
            bounds = new Rect3(node.x + x1, node.y, node.getBounds().width,
                    node.getBounds().height);
        } else if (actualAngle >= 180 && actualAngle <= 180 + (90 - cornerAngle)) {

            // A negative adj2 moves the body on both axes in this sector, so the text follows on
            // both.
            if (adj2 < 0) {
                bounds = new Rect3(node.x + x1, node.y + y1, node.getBounds().width, node.getBounds().height);
            } else {
                bounds = new Rect3(node.x + x1, node.y, node.getBounds().width,
                        node.getBounds().height);
            }
        } else if (actualAngle >= 180 + (90 - cornerAngle) && actualAngle < 270) {

            // The upper-left sector moves on both axes only when adj1 is negative; otherwise it
            // moves only down.
            if (adj1 < 0) {
                bounds = new Rect3(node.x + x1, node.y + y1, node.getBounds().width,
                        node.getBounds().height);
            } else {
                bounds = new Rect3(node.x, node.y + y1, node.getBounds().width,
                        node.getBounds().height);
            }
        } else if (actualAngle >= 270 && actualAngle <= 270 + cornerAngle) {

            // Both top-edge branches in createBounds move down by y1, so there is one case here.
            bounds = new Rect3(node.x, node.y + y1, node.getBounds().width,
                    node.getBounds().height);
        } else if (actualAngle >= 270 + cornerAngle && actualAngle <= 360) {
            // Upper right-edge sector: the body moves down only when adj2 is negative.
            if (adj2 < 0) {
                bounds = new Rect3(node.x, node.y + y1, node.getBounds().width,
                        node.getBounds().height);
            } else {
                bounds = node.getBounds();
            }
        }

        // A non-empty border moves the text rectangle up and left by half the border width.
        if (!node.border.isEmpty()) {
            float size2 = node.border.width;
            bounds.offset(-size2 / 2f, -size2 / 2f);
        }

        // The horizontal padding unit comes from the font size and is used only when the matching
        // inset is zero.
        float insetH = TextUtils2.computeUnit(node.font.getSize());
        // Alignment codes 7 and 9 push the left side in, and 0 and 8 pull the right side in; any
        // other code leaves the rectangle as it is.
        switch (node.alignment) {
            case 7:
            case 9:
                if ((int) node.insets.left == 0) {
                    bounds.x += insetH;
                }
                break;
            case 0:
            case 8:
                if ((int) node.insets.right == 0) {
                    bounds.width -= insetH;
                }
                break;
            default:
                break;
        }

        // Text that is exactly one newline is not drawn; empty or other whitespace text still
        // reaches drawLabel.
        if (node.text.equals("\n")) return;
        // Hands the final rectangle and the node's style, font, colour, alignment and margin to
        // the shared label drawer.
        TextUtils2.drawLabel(canvas, node, bounds, node.text,
                node.textStyle, node.font, node.color, node.alignment, node.margin);
    }


    /**
     * Passes the graphics, the two float arguments and the widget straight to TextBoxRenderer.
     */
    public CalloutBubble(AbstractGraphics g, float dl, float dt, Widget rt) {
        super(g, dl, dt, rt);
    }
}
