/*
 * Builds a 32-point outline inside a rectangle, for use as this renderer's bounds path.
 * createBounds first derives eight offsets from the node's transform entries, each entry pairing a
 * key held in height with a value held in width, in the 1/21600 units the comment below gives;
 * keys that are not supplied fall back to fixed defaults. It then places points mirrored about the
 * rectangle's centre, with tips at the midpoints of the left, top, right and bottom edges, and
 * hands the array to a new Path2. The class keeps no state of its own and reads only the inherited
 * node and the rectangle passed in.
 */
package unnamed;

public class ChartPointLayout extends TextBoxRenderer {

    /**
     * Computes the outline for r from the node's transform entries; r's position and size set
     * every point, and a new Path2 is built on each call.
     */
    @Override
    public Path2 createBounds(Rect3 r) {
        // Each v offset is scaled by the rectangle's height and each h offset by its width; a1 is
        // the height-scaled partner of av.
        float    a1, av, bv, bh, cv, ch, dv, dh;
        Point3 p3[];
        Path2   res   = new Path2();
        // One slot per outline point, filled in order from 0 to 31 below.
        p3            = new Point3[32];

        // handle values are given in units of 1/21600 of the shape size
        int length = node.transform.entries.size();

        // An entry's height acts as a key from 327 to 330 that chooses which offset pair its width
        // sets; with one entry, only that pair leaves its default.
        if (length == 1) {
            if (node.transform.entries.get(0).height == 327) {
                // Key 327 sets a1 and av from the entry's width through the helper, while the
                // other six offsets keep the defaults of the final else branch.
                a1 = MathStringHelpers.computeIntDivMul(node.transform.entries.get(0).width, 21600f, r.height);
                av = MathStringHelpers.computeIntDivMul(node.transform.entries.get(0).width, 21600f, r.width);
                bv = r.height * 8048f / 21600f;
                bh = r.width * 8048f / 21600f;
                cv = r.height * 2716f / 21600f;
                ch = r.width * 2716f / 21600f;
                dv = r.height * 9468f / 21600f;
                dh = r.width * 9468f / 21600f;
            } else if (node.transform.entries.get(0).height == 328) {
                av = r.width * 5368f / 21600f;
                // Key 328 sets the bv/bh pair instead, and a1 and av keep their defaults.
                bv = MathStringHelpers.computeIntScaled(node.transform.entries.get(0).width, r.height, 21600f);
                a1 = r.height * 0.24851851f;
                bh = MathStringHelpers.computeIntScaled(node.transform.entries.get(0).width, r.width, 21600f);
                cv = r.height * 2716f / 21600f;
                ch = r.width * 2716f / 21600f;
                dv = r.height * 9468f / 21600f;
                dh = r.width * 9468f / 21600f;
            } else if (node.transform.entries.get(0).height == 329) {
                a1 = r.height * 0.24851851f;
                // Key 329 sets the cv/ch pair.
                cv = MathStringHelpers.computeIntScaled(node.transform.entries.get(0).width, r.height, 21600f);
                bh = r.width * 8048f / 21600f;
                av = 5368f * r.width / 21600f;
                bv = r.height * 8048f / 21600f;
                ch = MathStringHelpers.computeIntScaled(node.transform.entries.get(0).width, r.width, 21600f);
                dv = r.height * 9468f / 21600f;
                dh = r.width * 9468f / 21600f;
            } else {
                a1 = 0.24851851f * r.height;
                bv = r.height * 8048f / 21600f;
                cv = r.height * 2716f / 21600f;
                dv = MathStringHelpers.computeIntScaled(node.transform.entries.get(0).width, r.height, 21600f);
                ch = r.width * 2716f / 21600f;
                av = 5368f * r.width / 21600f;
                bh = 8048f * r.width / 21600f;
                dh = MathStringHelpers.computeIntScaled(node.transform.entries.get(0).width, r.width, 21600f);
            }

        } else if (length == 2) {
            // Two entries match only with distinct keys in ascending order; entry 0 sets the lower
            // key's pair, entry 1 the higher one's, and the two unused pairs keep their defaults.
            if (node.transform.entries.get(0).height == 327 && node.transform.entries.get(1).height == 328) {
                a1 = MathStringHelpers.computeIntDivMul(node.transform.entries.get(0).width, 21600f, r.height);
                av = MathStringHelpers.computeIntDivMul(node.transform.entries.get(0).width, 21600f, r.width);
                bv = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.height, 21600f);
                bh = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.width, 21600f);
                cv = r.height * 2716f / 21600f;
                ch = r.width * 2716f / 21600f;
                dv = r.height * 9468f / 21600f;
                dh = r.width * 9468f / 21600f;
            } else if (node.transform.entries.get(0).height == 327 && node.transform.entries.get(1).height == 329) {
                // From here on, most entry-derived offsets are written inline as toFloat(width)
                // times the side over 21600, with a helper call kept for the width-scaled half of
                // the last matched entry.
                a1 = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getHeight();
                av = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getWidth();
                bv = r.getHeight() * 8048f / 21600f;
                bh = r.getWidth() * 8048f / 21600f;
                cv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                ch = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.getWidth(), 21600f);
                dv = r.height * 9468f / 21600f;
                dh = r.width * 9468f / 21600f;


            } else if (node.transform.entries.get(0).height == 327 && node.transform.entries.get(1).getHeight() == 330) {
                a1 = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getHeight();
                av = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getWidth();
                bv = r.getHeight() * 8048f / 21600f;
                bh = r.getWidth() * 8048f / 21600f;
                cv = r.getHeight() * 2716f / 21600f;
                ch = r.getWidth() * 2716f / 21600f;
                dv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                dh = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.getWidth(), 21600f);
            } else if (node.transform.entries.get(0).getHeight() == 328 && node.transform.entries.get(1).getHeight() == 329) {
                a1 = r.getHeight() * 0.24851851f;
                av = r.getWidth() * 5368f / 21600f;
                bv = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) * r.getHeight() / 21600f;
                bh = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) * r.getWidth() / 21600f;
                cv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                ch = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.getWidth(), 21600f);
                dv = r.height * 9468f / 21600f;
                dh = r.width * 9468f / 21600f;
            } else if (node.transform.entries.get(0).getHeight() == 328 && node.transform.entries.get(1).getHeight() == 330) {
                a1 = r.getHeight() * 0.24851851f;
                av = r.getWidth() * 5368f / 21600f;
                bv = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) * r.getHeight() / 21600f;
                bh = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) * r.getWidth() / 21600f;
                cv = r.getHeight() * 2716f / 21600f;
                ch = r.getWidth() * 2716f / 21600f;
                dv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                dh = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.getWidth(), 21600f);
            } else if (node.transform.entries.get(0).getHeight() == 329 && node.transform.entries.get(1).getHeight() == 330) {
                a1 = r.getHeight() * 0.24851851f;
                av = r.getWidth() * 5368f / 21600f;
                bv = r.getHeight() * 8048f / 21600f;
                bh = r.getWidth() * 8048f / 21600f;
                cv = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) * r.getHeight() / 21600f;
                ch = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) * r.getWidth() / 21600f;
                dv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                dh = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.getWidth(), 21600f);
            } else {
                // Any other pair of keys, including a repeated key or a descending order, sets all
                // eight offsets to zero rather than to the defaults.
                a1 = 0;
                av = 0;
                dh = 0;
                cv = 0;
                ch = 0;
                dv = 0;
                bh = 0;
                bv = 0;
            }
        } else if (length == 3) {
            // Three entries likewise need distinct ascending keys; the one key left out keeps its
            // default pair.
            if (node.transform.entries.get(0).height == 327 && node.transform.entries.get(1).height == 328 && node.transform.entries.get(2).getHeight() == 329) {
                a1 = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getHeight();
                av = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getWidth();
                bv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                bh = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getWidth() / 21600f;
                cv = ByteUtil2.toFloat(node.transform.entries.get(2).getWidth()) * r.getHeight() / 21600f;
                ch = MathStringHelpers.computeIntScaled(node.transform.entries.get(2).width, r.getWidth(), 21600f);
                dv = r.height * 9468f / 21600f;
                dh = r.width * 9468f / 21600f;
            } else if (node.transform.entries.get(0).height == 327 && node.transform.entries.get(1).getHeight() == 329 && node.transform.entries.get(2).getHeight() == 330) {
                a1 = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getHeight();
                av = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getWidth();
                bv = r.getHeight() * 8048f / 21600f;
                bh = r.getWidth() * 8048f / 21600f;
                cv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                ch = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getWidth() / 21600f;
                dv = ByteUtil2.toFloat(node.transform.entries.get(2).getWidth()) * r.getHeight() / 21600f;
                dh = MathStringHelpers.computeIntScaled(node.transform.entries.get(2).width, r.getWidth(), 21600f);

            } else if (node.transform.entries.get(0).getHeight() == 328 && node.transform.entries.get(1).getHeight() == 329 && node.transform.entries.get(2).getHeight() == 330) {
                a1 = r.getHeight() * 0.24851851f;
                av = r.getWidth() * 5368f / 21600f;
                bv = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) * r.getHeight() / 21600f;
                bh = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) * r.getWidth() / 21600f;
                cv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                ch = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getWidth() / 21600f;
                dv = ByteUtil2.toFloat(node.transform.entries.get(2).getWidth()) * r.getHeight() / 21600f;
                dh = MathStringHelpers.computeIntScaled(node.transform.entries.get(2).width, r.getWidth(), 21600f);

            } else if (node.transform.entries.get(0).getHeight() == 327 && node.transform.entries.get(1).getHeight() == 328 && node.transform.entries.get(2).getHeight() == 330) {
                a1 = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getHeight();
                av = ByteUtil2.toFloat(node.transform.entries.get(0).getWidth()) / 21600f * r.getWidth();
                bv = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getHeight() / 21600f;
                bh = ByteUtil2.toFloat(node.transform.entries.get(1).getWidth()) * r.getWidth() / 21600f;
                cv = r.getHeight() * 2716f / 21600f;
                ch = r.getWidth() * 2716f / 21600f;
                dv = ByteUtil2.toFloat(node.transform.entries.get(2).getWidth()) * r.getHeight() / 21600f;
                dh = MathStringHelpers.computeIntScaled(node.transform.entries.get(2).width, r.getWidth(), 21600f);

            } else {
                // Unmatched triples also set every offset to zero, as with two entries.
                a1 = 0;
                av = 0;
                dh = 0;
                cv = 0;
                ch = 0;
                dv = 0;
                bh = 0;
                bv = 0;
            }

        } else if (length == 4) {

            // With four entries the keys are not checked: entries 0 to 3 feed a1/av, bv/bh, cv/ch
            // and dv/dh by position.
            a1 = MathStringHelpers.computeIntDivMul(node.transform.entries.get(0).width, 21600f, r.height);
            av = MathStringHelpers.computeIntDivMul(node.transform.entries.get(0).width, 21600f, r.width);
            bv = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.height, 21600f);
            bh = MathStringHelpers.computeIntScaled(node.transform.entries.get(1).width, r.width, 21600f);
            cv = MathStringHelpers.computeIntScaled(node.transform.entries.get(2).width, r.height, 21600f);
            ch = MathStringHelpers.computeIntScaled(node.transform.entries.get(2).width, r.width, 21600f);
            dv = MathStringHelpers.computeIntScaled(node.transform.entries.get(3).width, r.height, 21600f);
            dh = MathStringHelpers.computeIntScaled(node.transform.entries.get(3).width, r.width, 21600f);
        } else {
            // No entries, or more than four, give the fixed defaults for every offset; for a
            // rectangle 216 wide and 108 tall: av 53.68, bh 80.48, ch 27.16, dh 94.68, with a1
            // about 26.84, bv 40.24, cv 13.58 and dv 47.34.
            a1 = 0.24851851f * r.height;
            av = 5368f * r.width / 21600f;
            bv = r.height * 8048f / 21600f;
            bh = 8048f * r.width / 21600f;
            cv = r.height * 2716f / 21600f;
            ch = 2716f * r.width / 21600f;
            dv = r.height * 9468f / 21600f;
            dh = r.width * 9468f / 21600f;
        }

        // Points 0 to 7 run from the left edge's midpoint up toward the top; with y 10 and height
        // 108, point 0 sits at y 64.
        p3[ 0] = new Point3(r.x, r.height / 2f + r.y);
        p3[ 1] = new Point3(r.x + ch, r.y + bv);
        p3[ 2] = new Point3(r.x + ch, r.y + dv);
        p3[ 3] = new Point3(MathStringHelpers.addHalfDifference(r.width, av * 2f, 2f, r.x), r.y + dv);
        p3[ 4] = new Point3(MathStringHelpers.addHalfDifference(r.width, av * 2f, 2f, r.x), MathStringHelpers.addHalfDifference(r.height, a1 * 2f, 2f, r.y));
        p3[ 5] = new Point3(r.x + dh, MathStringHelpers.addHalfDifference(r.height, a1 * 2f, 2f, r.y));
        p3[ 6] = new Point3(r.x + dh, r.y + cv);
        p3[ 7] = new Point3(r.x + bh, r.y + cv);

        // Point 8 is the top edge's midpoint; points 9 to 15 mirror 7 down to 1 across the
        // vertical centre line by taking each inset from the right edge.
        p3[ 8] = new Point3(r.width / 2f + r.x, r.y);
        p3[ 9] = new Point3(r.width + r.x - bh, r.y + cv);
        p3[10] = new Point3(r.width + r.x - dh, r.y + cv);
        p3[11] = new Point3(r.width + r.x - dh, MathStringHelpers.addHalfDifference(r.height, a1 * 2f, 2f, r.y));
        // Written inline rather than through the helper: with x 0, width 216 and av 53.68, this
        // gives 216 - (216 - 107.36) / 2 = 161.68.
        p3[12] = new Point3(r.width - (r.width - av * 2f) / 2f + r.x, MathStringHelpers.addHalfDifference(r.height, a1 * 2f, 2f, r.y));
        p3[13] = new Point3(r.width - (r.width - av * 2f) / 2f + r.x, r.y + dv);
        p3[14] = new Point3(r.width + r.x - ch, r.y + dv);

        p3[15] = new Point3(r.width + r.x - ch, r.y + bv);
        // Point 16 is the right edge's midpoint; points 17 to 23 mirror 15 down to 9 across the
        // horizontal centre line by measuring from the bottom edge.
        p3[16] = new Point3(r.width + r.x, r.height / 2f + r.y);
        p3[17] = new Point3(r.width + r.x - ch, r.height + r.y - bv);
        p3[18] = new Point3(r.width + r.x - ch, r.height + r.y - dv);
        p3[19] = new Point3(MathStringHelpers.subtractHalfDifference(r.width, av * 2f, 2f, r.x + r.width), r.height + r.y - dv);
        p3[20] = new Point3(r.width - (r.width - av * 2f) / 2f + r.x, MathStringHelpers.subtractHalfDifference(r.height, a1 * 2f, 2f, r.y + r.height));
        p3[21] = new Point3(r.width - dh + r.x, MathStringHelpers.subtractHalfDifference(r.height, a1 * 2f, 2f, r.y + r.height));

        p3[22] = new Point3(r.width + r.x - dh, r.height + r.y - cv);
        p3[23] = new Point3(r.width + r.x - bh, r.height + r.y - cv);
        // Point 24 is the bottom edge's midpoint; points 25 to 31 mirror 23 down to 17 across the
        // vertical centre line and lead back toward point 0.
        p3[24] = new Point3(r.width / 2f + r.x, r.height + r.y);
        p3[25] = new Point3(r.x + bh, r.height + r.y - cv);
        p3[26] = new Point3(r.x + dh, r.height + r.y - cv);
        p3[27] = new Point3(r.x + dh, r.getHeight() + r.y - (r.getHeight() - a1 * 2f) / 2f);
        // With left 0, width 216 and av 53.68 this gives 54.32, the mirror of point 12's 161.68.
        p3[28] = new Point3((r.getWidth() - av * 2f) / 2f + r.getLeft(), r.getHeight() + r.y - (r.getHeight() - a1 * 2f) / 2f);
        p3[29] = new Point3((r.getWidth() - av * 2f) / 2f + r.getLeft(), r.getHeight() + r.getTop() - dv);
        p3[30] = new Point3(r.getLeft() + ch, r.getHeight() + r.getTop() - dv);
        p3[31] = new Point3(r.getLeft() + ch, r.getHeight() + r.getTop() - bv);

        // The points are handed over in traversal order, so reordering them would change the
        // outline; every slot is filled above.
        res.setPoints(p3);

        return res;
    }

    /**
     * Passes graphics, both percentages and the widget straight to TextBoxRenderer and sets no
     * state of its own.
     */
    public ChartPointLayout(AbstractGraphics graphics, float wPct, float hPct, Widget w) {
        super(graphics, wPct, hPct, w);
    }

}
