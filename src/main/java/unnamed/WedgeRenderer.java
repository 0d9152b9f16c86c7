/*
 * Draws a callout whose rectangular body has a triangular wedge running out to a tip point, and
 * places the node's text inside that body. Both methods read the same two adjust values from
 * node.transform.entries (keys 327 and 328, in 1/21600 units of the shape size) and turn them into
 * a tip offset. They then sort the tip's direction into one of eight angle bands, split at 90, 180
 * and 270 and at the shape's diagonal angle. createBounds turns the chosen band into a closed
 * seven-point outline. drawSelf turns it into a text rectangle moved by the same offsets as the
 * body, then applies border and inset adjustments before calling TextUtils2.drawLabel; the two
 * methods repeat this computation separately, so a change to one band rule has to be made in both.
 */
package unnamed;

public class WedgeRenderer extends TextBoxRenderer
{

    /**
     * Returns the outline for bounds. When both adjust values are positive and the tip falls
     * within the width and height, it returns a plain rectangle; otherwise it returns a
     * seven-point polygon that starts at the tip.
     */
    @Override
    public Path2 createBounds(Rect3 bounds)
    {
        Path2 path = new Path2();
        // Vertices in drawing order, set the same way in every band below: v[0] is the tip, v[1]
        // and v[6] are where the wedge leaves one body edge, and v[2] to v[5] are the four body
        // corners.
        Point3[] v = new Point3[7];

        // default adjust values, in 1/21600 units of the shape size
        float adj1 = 1111.0f;
        float adj2 = 26041.0f;
        float temp_adj1;
        float temp_adj2;

        float diagonal_angle;
        float bottom_right_angle;

        // With no transform entries, adj1 and adj2 keep their positive defaults, so the sign tests
        // further down take the first arm.
        if ( node.transform.entries.size() > 0 )
        {
            float tmpadj;

            for ( Size transform : node.transform.entries )
            {
                // Entries are matched by height used as a key, and the raw value is carried in
                // width. A later duplicate key overwrites an earlier one, and entries with other
                // keys are ignored.
                if ( transform.height == 327 )
                {
                    tmpadj = ByteUtil2.toFloat(transform.width);
                    adj1 = tmpadj;
                }

                if ( transform.height == 328 )
                {
                    tmpadj = ByteUtil2.toFloat(transform.width);
                    adj2 = tmpadj;
                }
            }

            // Scales the value to the shape size; for example adj1 = 10800 on a box 200 wide gives
            // 100. abs drops the sign here, so the later branches read the sign from adj1 and adj2
            // instead.
            temp_adj1 = ( adj1 / 21600.0f ) * (bounds.width);
            temp_adj1 = Math.abs( temp_adj1 );

            temp_adj2 = ( adj2 / 21600.0f ) * (bounds.height);
            temp_adj2 = Math.abs( temp_adj2 );

            // tip lies inside the shape: plain rectangle
            if ( adj1 > 0 && adj2 > 0 && temp_adj1 <= bounds.width && temp_adj2 <= bounds.height )
            {
                path.addRect(bounds);
                return path;
            }
        }
        else
        {
            //adj values not present, use default ones
            temp_adj1 = bounds.width * Math.abs(0.051435184f);
            temp_adj2 = bounds.height * Math.abs(1.2056018f);
        }

        // This is atan(width / height) as scaled by computeAtanScaled with 180 and Math.PI, and
        // the bands below treat it as degrees (45 for a square). It splits each quarter turn into
        // two bands. A zero height divides by zero in float arithmetic instead of throwing.
        diagonal_angle = (float)MathStringHelpers.computeAtanScaled(bounds.width / bounds.height, 180, Math.PI);

        // bottom_right_angle is the tip's direction, chosen by the signs of the raw adjust values.
        // Each arm takes an arctangent of offset ratios, then adds 90 or 180 or subtracts the
        // result from 360 so it lands in the right quarter turn.
        if (adj1 > 0 && adj2 > 0)
        {
            // Here the tip is below the box and left of centre, and the ratio of horizontal to
            // vertical distance from the centre is added to 90. With the default values on a 100
            // by 100 box: (50 - 5.14) / (120.56 - 50) ≈ 0.636, about 32.5 degrees, so the angle is
            // 122.5.
            if ( temp_adj1 < bounds.width / 2 &&
                 temp_adj2 > bounds.height )
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(( (bounds.width / 2) - temp_adj1 ) / (temp_adj2 - (bounds.height / 2)), 180, Math.PI);
                bottom_right_angle += 90;
            }
            else if ( temp_adj1 > bounds.width &&
                      temp_adj2 < bounds.height / 2 )
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((bounds.height / 2) - temp_adj2) / (temp_adj1 - (bounds.width / 2)), 180, Math.PI);
                bottom_right_angle = 360 - bottom_right_angle;
            }
            else
            {
                // Any other positive pair uses the tip's own vertical-to-horizontal ratio,
                // measured from the top-left corner.
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled( ( temp_adj2 ) / ( temp_adj1 ), 180, Math.PI);
            }
        }
        else if ( adj1 < 0 && adj2 > 0)
        {
            if (temp_adj2 > (bounds.height / 2))
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((bounds.width / 2) + temp_adj1) / (temp_adj2 - (bounds.height / 2)), 180, Math.PI);
                bottom_right_angle += 90;
            }
            else
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((bounds.height / 2) - temp_adj2) / ((bounds.width / 2) + temp_adj1), 180, Math.PI);
                bottom_right_angle += 180;
            }
        }
        else if ( adj1 < 0 && adj2 < 0)
        {

            // When both values are negative the tip is above and to the left, so both offsets add
            // to the half sizes and the result lands past 180.
            bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((bounds.height / 2) + temp_adj2) / ((bounds.width / 2) + temp_adj1), 180, Math.PI);
            bottom_right_angle += 180;
        }
        else
        {
            // Every remaining sign combination lands here, including any zero adjust value and a
            // positive adj1 with a negative adj2. A tip right of centre goes into the last quarter
            // turn; otherwise the angle goes past 180.
            if ( temp_adj1 > (bounds.width / 2))
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((bounds.height / 2) + temp_adj2) / (temp_adj1 - (bounds.width / 2)), 180, Math.PI);
                bottom_right_angle = 360 - bottom_right_angle;
            }
            else
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((bounds.height / 2) + temp_adj2) / ((bounds.width / 2) - temp_adj1), 180, Math.PI);
                bottom_right_angle += 180;
            }
        }


        // Each band maps the direction to the body edge that carries the wedge. This band, below
        // 90 minus the diagonal angle, puts the wedge on the right edge between 58% and 83% of the
        // height.
        if ( ( bottom_right_angle >= 0 ) && ( bottom_right_angle < 90 - diagonal_angle) )
        {
            v[0] = new Point3(bounds.x + temp_adj1, bounds.y + temp_adj2);
            v[1] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height * 0.83f);
            v[2] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height);
            v[3] = new Point3(bounds.x, bounds.y + bounds.height);
            v[4] = new Point3(bounds.x,bounds.y);
            v[5] = new Point3(bounds.x + bounds.width, bounds.y);
            v[6] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height * 0.58f);
        }
        else if ( ( bottom_right_angle >= 90 - diagonal_angle) && ( bottom_right_angle < 90) )
        {
            v[0] = new Point3(bounds.x + temp_adj1, bounds.y + temp_adj2);
            v[1] = new Point3(bounds.x  + bounds.width * 0.58f, bounds.y + bounds.height);
            v[2] = new Point3(bounds.x, bounds.y + bounds.height);
            v[3] = new Point3(bounds.x, bounds.y);
            v[4] = new Point3(bounds.x + bounds.width, bounds.y);
            v[5] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height);
            v[6] = new Point3(bounds.x + bounds.width * 0.83f, bounds.y + bounds.height);
        }
        else if ((bottom_right_angle >= 90) && (bottom_right_angle <= 90 + diagonal_angle) )
        {
            // With a negative adj1 the tip sits on the left edge of bounds. The whole body, wedge
            // base included, moves right by temp_adj1, so the outline extends past bounds on the
            // right.
            if ( adj1 < 0 )
            {
                v[0] = new Point3(bounds.x, bounds.y + temp_adj2);
                v[1] = new Point3(bounds.x + bounds.width * 0.17f + temp_adj1, bounds.y + bounds.height);
                v[2] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height);
                v[3] = new Point3(bounds.x + temp_adj1, bounds.y);
                v[4] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y);
                v[5] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y + bounds.height);
                v[6] = new Point3(bounds.x + bounds.width * 0.42f + temp_adj1, bounds.y + bounds.height);
            }
            else
            {
                v[0] = new Point3(bounds.x + temp_adj1, bounds.y + temp_adj2);
                v[1] = new Point3(bounds.x + bounds.width * 0.17f, bounds.y + bounds.height);
                v[2] = new Point3(bounds.x, bounds.y + bounds.height);
                v[3] = new Point3(bounds.x, bounds.y);
                v[4] = new Point3(bounds.x + bounds.width, bounds.y);
                v[5] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height);
                v[6] = new Point3(bounds.x + bounds.width * 0.42f, bounds.y + bounds.height);
            }
        }
        else if ( bottom_right_angle >= 90 + diagonal_angle && bottom_right_angle < 180)
        {
            // Up to 180, the wedge is on the left edge between 58% and 83% of the height. The tip
            // is on the left edge of bounds and the body moves right by temp_adj1 whatever the
            // sign of adj1.
            v[0] = new Point3(bounds.x, bounds.y + temp_adj2);
            v[1] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height * 0.58f);
            v[2] = new Point3(bounds.x + temp_adj1, bounds.y);
            v[3] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y);
            v[4] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y + bounds.height);
            v[5] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height);
            v[6] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height * 0.83f);
        }
        else if (bottom_right_angle >= 180 && bottom_right_angle <= 180 + (90 - diagonal_angle) )
        {
            // From 180 to 270 minus the diagonal angle, the wedge is on the left edge between 17%
            // and 42% of the height. A negative adj2 also moves the body down by temp_adj2 and
            // puts the tip at the top-left corner of bounds.
            if ( adj2 < 0)
            {
                v[0] = new Point3(bounds.x, bounds.y);
                v[1] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height * 0.17f + temp_adj2);
                v[2] = new Point3(bounds.x + temp_adj1, bounds.y + temp_adj2);
                v[3] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y + temp_adj2);
                v[4] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y + bounds.height + temp_adj2);
                v[5] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height + temp_adj2);
                v[6] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height * 0.42f + temp_adj2);
            }
            else
            {
                v[0] = new Point3(bounds.x, bounds.y + temp_adj2);
                v[1] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height * 0.17f);
                v[2] = new Point3(bounds.x + temp_adj1, bounds.y);
                v[3] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y);
                v[4] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y + bounds.height);
                v[5] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height);
                v[6] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height * 0.42f);
            }
        }
        else if ((bottom_right_angle >= 180 + (90 - diagonal_angle)) && (bottom_right_angle < 270 ))
        {
            // Up to 270, the wedge is on the top edge between 17% and 42% of the width and the
            // body moves down by temp_adj2. A negative adj1 also moves the body right and puts the
            // tip at the top-left corner.
            if ( adj1 < 0 )
            {
                v[0] = new Point3(bounds.x, bounds.y);
                v[1] = new Point3(bounds.x + bounds.width * 0.42f + temp_adj1, bounds.y + temp_adj2);
                v[2] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y + temp_adj2);
                v[3] = new Point3(bounds.x + bounds.width + temp_adj1, bounds.y + bounds.height + temp_adj2);
                v[4] = new Point3(bounds.x + temp_adj1, bounds.y + bounds.height + temp_adj2);
                v[5] = new Point3(bounds.x + temp_adj1, bounds.y + temp_adj2);
                v[6] = new Point3(bounds.x + bounds.width * 0.17f + temp_adj1, bounds.y + temp_adj2);
            }
            else
            {
                v[0] = new Point3(bounds.x + temp_adj1, bounds.y);
                v[1] = new Point3(bounds.x + bounds.width * 0.42f, bounds.y + temp_adj2);
                v[2] = new Point3(bounds.x + bounds.width , bounds.y + temp_adj2);
                v[3] = new Point3(bounds.x + bounds.width , bounds.y + bounds.height + temp_adj2);
                v[4] = new Point3(bounds.x, bounds.y + temp_adj2 + bounds.height);
                v[5] = new Point3(bounds.x, bounds.y + temp_adj2);
                v[6] = new Point3(bounds.x + bounds.width * 0.17f, temp_adj2 + bounds.y);
            }
        }
        else if ((bottom_right_angle >= 270) && (bottom_right_angle <= 270 + diagonal_angle))
        {
            // From 270 to 270 plus the diagonal angle, the wedge is on the top edge between 58%
            // and 83% of the width. The tip is on the top edge of bounds and the body moves down
            // by temp_adj2.
            if ( temp_adj1 > bounds.width )
            {
                v[0] = new Point3(temp_adj1 + bounds.x, bounds.y);
                v[1] = new Point3(bounds.x + bounds.width * 0.83f, bounds.y + temp_adj2);
                v[2] = new Point3(bounds.x + bounds.width, bounds.y + temp_adj2);
                v[3] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height + temp_adj2);
                v[4] = new Point3(bounds.x, bounds.y + bounds.height + temp_adj2);
                v[5] = new Point3(bounds.x, bounds.y + temp_adj2);
                v[6] = new Point3(bounds.x + bounds.width * 0.58f, bounds.y + temp_adj2);
            }
            else
            {
                v[0] = new Point3(temp_adj1 + bounds.x, bounds.y);
                v[1] = new Point3(bounds.x + bounds.width * 0.83f, bounds.y + temp_adj2);
                v[2] = new Point3(bounds.x + bounds.width, bounds.y + temp_adj2);
                v[3] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height + temp_adj2);
                v[4] = new Point3(bounds.x, bounds.y + bounds.height + temp_adj2);
                v[5] = new Point3(bounds.x, bounds.y + temp_adj2);
                v[6] = new Point3(bounds.x + bounds.width * 0.58f, bounds.y + temp_adj2);
            }
        }
        else if ( (bottom_right_angle >= 270 + diagonal_angle) && (bottom_right_angle <= 360) )
        {
            // For the rest of the turn the wedge is on the right edge between 17% and 42% of the
            // height. A negative adj2 moves the body down and puts the tip on the top edge of
            // bounds.
            if ( adj2 < 0 )
            {
                v[0] = new Point3(temp_adj1 + bounds.x, bounds.y);
                v[1] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height * 0.42f + temp_adj2);
                v[2] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height + temp_adj2);
                v[3] = new Point3(bounds.x, bounds.y + bounds.height + temp_adj2);
                v[4] = new Point3(bounds.x, bounds.y + temp_adj2);
                v[5] = new Point3(bounds.x + bounds.width, bounds.y + temp_adj2);
                v[6] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height * 0.17f + temp_adj2);
            }
            else
            {
                v[0] = new Point3(temp_adj1 + bounds.x, temp_adj2 + bounds.y);
                v[1] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height * 0.42f);
                v[2] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height);
                v[3] = new Point3(bounds.x, bounds.y + bounds.height);
                v[4] = new Point3(bounds.x, bounds.y);
                v[5] = new Point3(bounds.x + bounds.width, bounds.y);
                v[6] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height * 0.17f);
            }
        }

        // The segments v[0]→v[1] and v[6]→v[0] are the two sides of the wedge, and the five
        // segments between them trace the body, so the outline returns to the tip before close.
        path.addLine(v[0], v[1]);
        path.addLine(v[1], v[2]);
        path.addLine(v[2], v[3]);
        path.addLine(v[3], v[4]);
        path.addLine(v[4], v[5]);
        path.addLine(v[5], v[6]);
        path.addLine(v[6], v[0]);

        path.close();

        return path;
    }

    /**
     * Draws the node's text inside the callout body. It recomputes the adjust values and angle
     * from node.width and node.height, then picks textBounds so the text moves with the body
     * whenever createBounds shifts it.
     */
    @Override
    public void drawSelf()
    {
        Rect3 textBounds = new Rect3();

        // default adjust values, in 1/21600 units of the shape size
        float adj1 = 1111.0f;
        float adj2 = 26041.0f;
        float temp_adj1;
        float temp_adj2;

        if ( node.transform.entries.size() > 0 )
        {
            float tmpadj;

            // Uses the same key matching as createBounds, so keys and defaults must stay the same
            // in both methods.
            for ( Size transform : node.transform.entries )
            {
                if ( transform.height == 327 )
                {
                    tmpadj = ByteUtil2.toFloat(transform.width);
                    adj1 = tmpadj;
                }

                if ( transform.height == 328 )
                {
                    tmpadj = ByteUtil2.toFloat(transform.width);
                    adj2 = tmpadj;
                }

            }

            temp_adj1 = ( adj1 / 21600.0f ) * (node.width);
            temp_adj1 = Math.abs( temp_adj1 );

            temp_adj2 = ( adj2 / 21600.0f ) * (node.height);
            temp_adj2 = Math.abs( temp_adj2 );

        }
        else
        {
            //adj values not present, use default ones
            temp_adj1 = node.width * Math.abs(0.051435184f);
            temp_adj2 = node.height * Math.abs(1.2056018f);
        }

        // The same angle bands as in createBounds, here built from the node's own size.
        float diagonal_angle = (float)MathStringHelpers.computeAtanScaled(node.width / node.height, 180, Math.PI);

        float bottom_right_angle;

        if (adj1 > 0 && adj2 > 0)
        {
            if ( temp_adj1 < node.width / 2 &&
                 temp_adj2 > node.height )
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(( (node.width / 2) - temp_adj1 ) / (temp_adj2 - (node.height / 2)), 180, Math.PI);
                bottom_right_angle += 90;
            }
            else if ( temp_adj1 > node.width &&
                      temp_adj2 < node.height / 2 )
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((node.height / 2) - temp_adj2) / (temp_adj1 - (node.width / 2)), 180, Math.PI);
                bottom_right_angle = 360 - bottom_right_angle;
            }
            else
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled( ( temp_adj2 ) / ( temp_adj1 ), 180, Math.PI);
            }
        }
        else if ( adj1 < 0 && adj2 > 0)
        {
            if (temp_adj2 > (node.height / 2))
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((node.width / 2) + temp_adj1) / (temp_adj2 - (node.height / 2)), 180, Math.PI);
                bottom_right_angle += 90;
            }
            else
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((node.height / 2) - temp_adj2) / ((node.width / 2) + temp_adj1), 180, Math.PI);
                bottom_right_angle += 180;
            }
        }
        else if ( adj1 < 0 && adj2 < 0)
        {

            bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((node.height / 2) + temp_adj2) / ((node.width / 2) + temp_adj1), 180, Math.PI);
            bottom_right_angle += 180;
        }
        else
        {
            if ( temp_adj1 > (node.width / 2))
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((node.height / 2) + temp_adj2) / (temp_adj1 - (node.width / 2)), 180, Math.PI);
                bottom_right_angle = 360 - bottom_right_angle;
            }
            else
            {
                bottom_right_angle = (float)MathStringHelpers.computeAtanScaled(((node.height / 2) + temp_adj2) / ((node.width / 2) - temp_adj1), 180, Math.PI);
                bottom_right_angle += 180;
            }
        }

        // Where the body stays at the node's position, the node bounds are used as they are. In
        // the other bands the origin moves by the same temp_adj1 and temp_adj2 shift the outline
        // gives the body, and the node's width and height are kept.
        if ( ( bottom_right_angle >= 0 ) && ( bottom_right_angle <= 90 - diagonal_angle) )
        {
            textBounds = node.getBounds();
        }
        else if ( (bottom_right_angle > 90 - diagonal_angle ) && ( bottom_right_angle < 90) )
        {
            textBounds = node.getBounds();
        }
        else if ( bottom_right_angle >= 90 && bottom_right_angle <= 90 + diagonal_angle )
        {
            // Matches the outline in this band: only a negative adj1 moves the body right.
            if ( adj1 < 0 )
            {
                textBounds = new Rect3(node.x + temp_adj1, node.y, node.getBounds().width, node.getBounds().height);
            }
            else
            {
                textBounds = node.getBounds();
            }
        }
        else if ( bottom_right_angle >= 90 + diagonal_angle && bottom_right_angle < 180)
        {
            // In this band the outline always moves the body right, so the text moves with it.
            textBounds = new Rect3(node.x + temp_adj1, node.y, node.getBounds().width, node.getBounds().height);
        }
        else if ( bottom_right_angle >= 180 && bottom_right_angle <= 180 + (90 - diagonal_angle) )
        {
            // A negative adj2 moves the body both right and down here, as in the outline.
            if ( adj2 < 0)
            {
                textBounds = new Rect3(node.x + temp_adj1, node.y + temp_adj2, node.getBounds().width, node.getBounds().height);
            }
            else
            {
                textBounds = new Rect3(node.x + temp_adj1, node.y, node.getBounds().width, node.getBounds().height);
            }
        }
        else if ( bottom_right_angle >= 180 + (90 - diagonal_angle) && bottom_right_angle < 270 )
        {
            // Here the body moves down, and a negative adj1 also moves it right.
            if ( adj1 < 0 )
            {
                textBounds = new Rect3(node.x + temp_adj1, node.y + temp_adj2, node.getBounds().width, node.getBounds().height);
            }
            else
            {
                textBounds = new Rect3(node.x, node.y + temp_adj2, node.getBounds().width, node.getBounds().height);
            }
        }
        else if ( bottom_right_angle >= 270 && bottom_right_angle <= 270 + diagonal_angle )
        {
            textBounds = new Rect3(node.x, node.y + temp_adj2, node.getBounds().width, node.getBounds().height);
        }
        else if ( (bottom_right_angle >= 270 + diagonal_angle ) && bottom_right_angle <= 360 )
        {
            if ( adj2 < 0 )
            {
                textBounds = new Rect3(node.x, node.y + temp_adj2, node.getBounds().width, node.getBounds().height);
            }
            else
            {
                textBounds = node.getBounds();
            }
        }

        // Moves the text rectangle up and left by half the border width, for example by 1 for a
        // border of width 2.
        if (!node.border.isNone())
        {
            float lw2 = node.border.width / 2;
            textBounds.offset(-lw2, -lw2);
        }

        // The inset comes from the font size through computeUnit. It is applied only on a side
        // whose own inset truncates to 0.
        float inset = TextUtils2.computeUnit(node.font.getSize());

        // Alignment codes 7 and 9 push the left edge in, and 0 and 8 pull the right edge in. Arrow
        // cases do not fall through, and any other code leaves textBounds unchanged.
        switch (node.alignment)
        {
            case 7, 9 -> {
                if ((int) node.insets.left == 0)
                {
                    textBounds.x += inset;
                }
            }
            case 0, 8 -> {
                if ((int) node.insets.right == 0)
                {
                    textBounds.width -= inset;
                }
            }
        }

        // A text of exactly one newline draws nothing, so the rectangle work above has no effect
        // in that case.
        if (node.text.equals("\n"))
        {
            return;
        }

        // The text is drawn with the node's own style, font, colour, alignment and margin; only
        // the rectangle comes from this renderer.
        TextUtils2.drawLabel(canvas, node, textBounds, node.text, node.textStyle, node.font, node.color, node.alignment, node.margin);

    }

    /**
     * Passes everything to TextBoxRenderer. This class keeps no fields of its own and reads node
     * and canvas from the superclass.
     */
    public WedgeRenderer(AbstractGraphics canvas, float pageWidth, float pageHeight, Widget node)
    {
        super(canvas, pageWidth, pageHeight, node);
    }

}
