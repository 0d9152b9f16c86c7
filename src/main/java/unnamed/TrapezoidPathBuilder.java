/*
 * Builds the outline Path2 of a vertical double-headed arrow inside the given bounds, offset by
 * initialX and initialY. A width value wt and a height value ht come from the node's transform
 * properties, read on a 21600 grid, or from fixed ratios when there are none. The ten points run
 * from the top apex through the upper head, down the shaft, around the lower head and back, and
 * the path is closed; two degenerate cases draw a triangle or three open lines instead.
 */
package unnamed;

public class TrapezoidPathBuilder extends TextBoxRenderer {

    @Override
    public Path2 createBounds(Rect3 bounds) {
       // Ten slots for the arrow outline; the fallback shapes use only the first three or four.
       Point3[] points = new Point3[10];
       Path2 path = new Path2();
       float wt;
       float ht;
       // Adjustment values are given on a 21600-unit grid.
       int selector = this.node.transform.properties.size();
       // The property count chooses the source: none uses defaults for both values, one sets
       // either wt or ht, two set both.
       switch(selector) {
       case 0:
       default:
          // Defaults give ht = 0.79898149·h and wt = 0.52629628·w; e.g. bounds 100×50 give wt ≈
          // 52.63 and ht ≈ 39.95.
          ht = bounds.height - 0.20101851F * bounds.height;
          wt = bounds.width - 0.23685186F * bounds.width * 2.0F;
          break;
       case 1:
          // A single property whose height is 327 sets wt through computeIntDivMul; any other
          // single property sets ht instead and wt keeps its default.
          if (this.node.transform.properties.get(0).height == 327) {
             wt = bounds.width - MathStringHelpers.computeIntDivMul(this.node.transform.properties.get(0).width, 21600.0F, 2.0F) * bounds.width;
             ht = bounds.height - 0.20101851F * bounds.height;
             break;
          }

          wt = bounds.width - 0.23685186F * bounds.width * 2.0F;
          // ht is bounds.height less the property's share of 21600; e.g. if toFloat gives 5400, ht
          // = 0.75·h.
          ht = bounds.height - ByteUtil2.toFloat(this.node.transform.properties.get(0).width) / 21600.0F * bounds.height;
          break;
       case 2:
          // With two properties, the first one's width drives wt and the second one's width drives
          // ht.
          wt = bounds.width - MathStringHelpers.computeIntDivMul(this.node.transform.properties.get(0).width, 21600.0F, 2.0F) * bounds.width;
          ht = bounds.height - ByteUtil2.toFloat(this.node.transform.properties.get(1).width) / 21600.0F * bounds.height;
       }

       // The ten-point arrow is drawn when wt or ht is positive; a triangle when neither is
       // positive and ht differs from bounds.width; three open lines when wt ≤ 0 and ht equals
       // bounds.width.
       if (wt > 0.0F || ht != bounds.width) {
          if (wt > 0.0F || ht > 0.0F) {
             // Scale picks the point layout. Cases 1 to 4 are identical and offset every point by
             // initialX and initialY.
             selector = this.node.scale;
             // Only scales 1 to 4 assign the points used below.
             switch(selector) {
             case 4:
                // Points run clockwise: left end of the upper head's base at y = h - ht, top apex,
                // right end, right shaft edge down to y = ht, lower base's right end, bottom apex,
                // left end, then the left shaft edge back up.
                points[0] = new Point3(initialX, bounds.height - ht + initialY);
                points[1] = new Point3(initialX + bounds.width / 2.0F, initialY);
                points[2] = new Point3(initialX + bounds.width, bounds.height - ht + initialY);
                points[3] = new Point3(initialX + MathStringHelpers.computeDiffDivAdd(bounds.width, wt, 2.0F, wt), bounds.height - ht + initialY);
                points[4] = new Point3(initialX + MathStringHelpers.computeDiffDivAdd(bounds.width, wt, 2.0F, wt), initialY + ht);
                points[5] = new Point3(initialX + bounds.width, initialY + ht);
                points[6] = new Point3(initialX + bounds.width / 2.0F, bounds.height + initialY);
                points[7] = new Point3(initialX, initialY + ht);
                // (w - wt)/2 is the shaft's left edge; with the 100×50 defaults it is about 23.69.
                points[8] = new Point3(initialX + (bounds.width - wt) / 2.0F, initialY + ht);
                points[9] = new Point3(initialX + (bounds.width - wt) / 2.0F, bounds.height - ht + initialY);
                break;
             case 1:
                points[0] = new Point3(initialX, bounds.height - ht + initialY);
                points[1] = new Point3(initialX + bounds.width / 2.0F, initialY);
                points[2] = new Point3(initialX + bounds.width, bounds.height - ht + initialY);
                points[3] = new Point3(initialX + MathStringHelpers.computeDiffDivAdd(bounds.width, wt, 2.0F, wt), bounds.height - ht + initialY);
                points[4] = new Point3(initialX + MathStringHelpers.computeDiffDivAdd(bounds.width, wt, 2.0F, wt), initialY + ht);
                points[5] = new Point3(initialX + bounds.width, initialY + ht);
                points[6] = new Point3(initialX + bounds.width / 2.0F, bounds.height + initialY);
                points[7] = new Point3(initialX, initialY + ht);
                points[8] = new Point3(initialX + (bounds.width - wt) / 2.0F, initialY + ht);
                points[9] = new Point3(initialX + (bounds.width - wt) / 2.0F, bounds.height - ht + initialY);
                break;
             case 3:
                points[0] = new Point3(initialX, bounds.height - ht + initialY);
                points[1] = new Point3(initialX + bounds.width / 2.0F, initialY);
                points[2] = new Point3(initialX + bounds.width, bounds.height - ht + initialY);
                points[3] = new Point3(initialX + MathStringHelpers.computeDiffDivAdd(bounds.width, wt, 2.0F, wt), bounds.height - ht + initialY);
                points[4] = new Point3(initialX + MathStringHelpers.computeDiffDivAdd(bounds.width, wt, 2.0F, wt), initialY + ht);
                points[5] = new Point3(initialX + bounds.width, initialY + ht);
                points[6] = new Point3(initialX + bounds.width / 2.0F, bounds.height + initialY);
                points[7] = new Point3(initialX, initialY + ht);
                points[8] = new Point3(initialX + (bounds.width - wt) / 2.0F, initialY + ht);
                points[9] = new Point3(initialX + (bounds.width - wt) / 2.0F, bounds.height - ht + initialY);
                break;
             case 2:
                points[0] = new Point3(initialX, bounds.height - ht + initialY);
                points[1] = new Point3(initialX + bounds.width / 2.0F, initialY);
                points[2] = new Point3(initialX + bounds.width, bounds.height - ht + initialY);
                points[3] = new Point3(initialX + MathStringHelpers.computeDiffDivAdd(bounds.width, wt, 2.0F, wt), bounds.height - ht + initialY);
                points[4] = new Point3(initialX + MathStringHelpers.computeDiffDivAdd(bounds.width, wt, 2.0F, wt), initialY + ht);
                points[5] = new Point3(initialX + bounds.width, initialY + ht);
                points[6] = new Point3(initialX + bounds.width / 2.0F, bounds.height + initialY);
                points[7] = new Point3(initialX, initialY + ht);
                points[8] = new Point3(initialX + (bounds.width - wt) / 2.0F, initialY + ht);
                points[9] = new Point3(initialX + (bounds.width - wt) / 2.0F, bounds.height - ht + initialY);
             }

             // Edges join the points in index order and close back to points[0], so the array
             // order is the outline order.
             path.addLine(points[0], points[1]);
             path.addLine(points[1], points[2]);
             path.addLine(points[2], points[3]);
             path.addLine(points[3], points[4]);
             path.addLine(points[4], points[5]);
             path.addLine(points[5], points[6]);
             path.addLine(points[6], points[7]);
             path.addLine(points[7], points[8]);
             path.addLine(points[8], points[9]);
             path.addLine(points[9], points[0]);
             path.close();
          } else {
             // Fallback triangle with its apex at the middle of the right edge; it is not closed
             // with close().
             points[0] = new Point3(initialX, initialY);
             points[1] = new Point3(bounds.width + initialX, bounds.height / 2.0F + initialY);
             points[2] = new Point3(initialX, bounds.height + initialY);
             path.addLine(points[0], points[1]);
             path.addLine(points[1], points[2]);
             path.addLine(points[2], points[0]);
          }
       } else {
          // Horizontal line across the middle to the right edge plus two vertical lines up and
          // down the right edge, left open.
          points[0] = new Point3(initialX, bounds.height / 2.0F + initialY);
          points[1] = new Point3(bounds.width + initialX, initialY);
          points[2] = new Point3(bounds.width + initialX, bounds.height / 2.0F + initialY);
          points[3] = new Point3(bounds.width + initialX, bounds.height + initialY);
          path.addLine(points[0], points[2]);
          path.addLine(points[1], points[2]);
          path.addLine(points[2], points[3]);
       }

       return path;
    }

    public TrapezoidPathBuilder(AbstractGraphics g, float x, float y, Widget formGraphic) {
        super(g, x, y, formGraphic);
    }


}
