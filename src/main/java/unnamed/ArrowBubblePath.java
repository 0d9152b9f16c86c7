/*
 * Builds the outline of a text box shaped as a 17-point arrow polygon. createBounds takes three
 * offsets, dx1, dx2 and dy2, either from proportional defaults or from overrides in
 * node.transform.items, and derives the other measures from them. It then places the vertices
 * according to node.scale and passes the array to MathStringHelpers.createFromArray, which returns
 * the Path2. Each outline has points on the left and right edges and a tip on the top or bottom
 * edge.
 */
package unnamed;

public class ArrowBubblePath extends TextBoxRenderer {

    public ArrowBubblePath(AbstractGraphics graphics, float initialX, float initialY, Widget node) {
        super(graphics, initialX, initialY, node);
    }

    @Override
    public Path2 createBounds(Rect3 rt) {

        float left = rt.x;
        float top = rt.y;
        float wid = rt.width;
        float hei = rt.height;
        float dx1, dx2, dy2;
        // The item count decides which offsets the items override; zero items, or more than three,
        // use the defaults.
        switch (node.transform.items.size()) {
            case 1:

                // With one item, its height selects which offset its width replaces: 0x147 sets
                // dx1, 0x148 sets dx2, and any other value sets dy2, while the other two keep
                // their defaults.
                if (node.transform.items.get(0).height == 0x147) {


                    dx1 = MathStringHelpers.computeIntDivMul(node.transform.items.get(0).width, 21600.0f, wid);
                    dy2 = 0.28800926f * hei;
                    dx2 = 0.40097222f * wid;

                } else if (node.transform.items.get(0).height == 0x148) {
                    dy2 = 0.28800926f * hei;
                    dx1 = 0.29833335f * wid;
                    dx2 = MathStringHelpers.computeIntScaled(node.transform.items.get(0).width, wid, 21600.0f);

                } else {
                    dx1 = 0.29833335f * wid;
                    dx2 = 0.40097222f * wid;
                    dy2 = MathStringHelpers.computeIntScaled(node.transform.items.get(0).width, hei, 21600.0f);

                }
            break;
            case 2:

                // With two items, only the ordered height pairs (0x147, 0x148), (0x147, 0x149) and
                // (0x148, 0x149) are recognised.
                if (node.transform.items.get(0).height == 0x147 && node.transform.items.get(1).height == 0x148) {


                    dx1 = MathStringHelpers.computeIntDivMul(node.transform.items.get(0).width, 21600.0f, wid);
                    dx2 = MathStringHelpers.computeIntScaled(node.transform.items.get(1).width, wid, 21600.0f);
                    dy2 = 0.28800926f * hei;

                } else if (node.transform.items.get(0).height == 0x147 && node.transform.items.get(1).height == 0x149) {


                    dx1 = MathStringHelpers.computeIntDivMul(node.transform.items.get(0).width, 21600.0f, wid);

                    dx2 = 0.40097222f * wid;
                    dy2 = MathStringHelpers.computeIntScaled(node.transform.items.get(1).width, hei, 21600.0f);

                } else if (node.transform.items.get(0).height == (0x148) && node.transform.items.get(1).height == 0x149) {


                    dx1 = 0.29833335f * wid;
                    dx2 = MathStringHelpers.computeIntScaled(node.transform.items.get(0).width, wid, 21600.0f);
                    dy2 = MathStringHelpers.computeIntScaled(node.transform.items.get(1).width, hei, 21600.0f);
                } else {
                    // Any other pair zeroes all three offsets, which makes dw equal wid, dh half
                    // of wid and dy1 minus half of wid.
                    dx1 = 0.0f;
                    dx2 = 0.0f;
                    dy2 = 0.0f;
                }
            break;
            case 3:
                // With three items the heights are not checked: items 0, 1 and 2 give dx1, dx2 and
                // dy2 by position.
                dx1 = MathStringHelpers.computeIntDivMul(node.transform.items.get(0).width, 21600.0f, wid);
                dx2 = MathStringHelpers.computeIntScaled(node.transform.items.get(1).width, wid, 21600.0f);
                dy2 = MathStringHelpers.computeIntScaled(node.transform.items.get(2).width, hei, 21600.0f);
            break;
            default:

                dx1 = 0.29833335f * wid;
                dx2 = 0.40097222f * wid;
                dy2 = 0.28800926f * hei;
        }


        // Traced for a 100 by 100 box with the defaults (dx1 29.83, dx2 40.10, dy2 28.80): dw is
        // 100 - 80.19 = 19.81, dh is (100 - 59.67) / 2 = 20.17, hwid is 50 and dy1 is 28.80 - 9.90
        // = 18.90.
        float dw = wid - 2 * dx2;
        float dh = (wid - 2 * dx1) / 2f;
        float hwid = wid / 2f;
        float dy1 = dy2 - dw / 2f;
        // dhwid always equals dx2, since hwid - (wid - 2 * dx2) / 2 reduces to dx2, which is 40.10
        // in that trace.
        float dhwid = hwid - dw / 2f;
        Point3 vert[] = new Point3[17];


        // Scale 2 or 3 puts the tip on the bottom edge and scale 1 or 4 puts it on the top edge;
        // vert[0] to vert[2] form the arrowhead around the tip.
        switch (node.scale) {
            case 2:
            case 3:
                // tip of the arrow on the bottom edge
                vert[0] = new Point3(left + (hwid - dy2), top + hei - dh);
                vert[1] = new Point3(left + hwid, top + hei);
                vert[2] = new Point3(left + wid - (hwid - dy2), top + hei - dh);
                vert[3] = new Point3(left + wid - dhwid, top + hei - dh);
                vert[4] = new Point3(left + wid - dhwid, top + dy1 + dw);
                vert[5] = new Point3(left + wid - dh, top + dy1 + dw);
                vert[6] = new Point3(left + wid - dh, top + 2 * dy2);
                // The side points vert[7] and vert[12] sit dy2 below the top here, but dy1 + dw /
                // 2 above the bottom in the top-tip case.
                vert[7] = new Point3(left + wid, top + dy2);
                vert[8] = new Point3(left + wid - dh, top);
                vert[9] = new Point3(left + wid - dh, top + dy1);
                vert[10] = new Point3(left + dh, top + dy1);
                vert[11] = new Point3(left + dh, top);
                vert[12] = new Point3(left, top + dy2);
                vert[13] = new Point3(left + dh, top + 2 * dy2);
                vert[14] = new Point3(left + dh, top + 2 * dy2 - dy1);
                vert[15] = new Point3(left + dhwid, top + 2 * dy2 - dy1);
                vert[16] = new Point3(left + dhwid, top + hei - dh);
            break;

            case 1:
            case 4:
                // tip of the arrow on the top edge
                vert[0] = new Point3(left + (hwid - dy2), top + dh);
                vert[1] = new Point3(left + hwid, top);
                vert[2] = new Point3(left + wid - (hwid - dy2), top + dh);
                vert[3] = new Point3(left + wid - dhwid, top + dh);
                vert[4] = new Point3(left + wid - dhwid, top + hei - dy1 - dw);
                vert[5] = new Point3(left + wid - dh, top + hei - dy1 - dw);
                vert[6] = new Point3(left + wid - dh, top + hei - 2 * dy1 - dw);
                vert[7] = new Point3(left + wid, top + hei - dy1 - dw / 2f);
                vert[8] = new Point3(left + wid - dh, top + hei);
                vert[9] = new Point3(left + wid - dh, top + hei - dy1);
                vert[10] = new Point3(left + dh, top + hei - dy1);
                vert[11] = new Point3(left + dh, top + hei);
                vert[12] = new Point3(left, top + hei - dy1 - dw / 2f);
                vert[13] = new Point3(left + dh, top + hei - 2 * dy1 - dw);
                vert[14] = new Point3(left + dh, top + hei - dy1 - dw);
                vert[15] = new Point3(left + dhwid, top + hei - dy1 - dw);
                vert[16] = new Point3(left + dhwid, top + dh);
            break;
            default:
        }

        return MathStringHelpers.createFromArray(vert);
    }
}
