/*
 * Draws a shape node from fixed static geometry tables plus three per-node size values, then lets
 * the text box renderer draw its content on top. draw first reads the node's transform entries to
 * override the three sizes. It bundles the sizes with the static tables into a ShapeInfo and hands
 * that, with the node's bounds, border and fill color, to a ShapeBuilder. The canvas state is
 * saved before and restored after, so the font smoothing set here stays local to this call.
 */
package unnamed;

public class GlyphRenderer extends TextBoxRenderer {
   /**
    * Three size values for the shape. Entries in the node overwrite this instance field, so a
    * later draw with no entries reuses the last values instead of resetting to these.
    */
   public int[] defaultSizes = new int[]{13000, 19400, 14400};
   /**
    * Static tables shared by every instance and handed to each ShapeInfo, so changing an element
    * affects all renderers.
    */
   public static IntPoint[] offsetPairs = new IntPoint[]{new IntPoint(0, 0), new IntPoint(43200, -2147483643), new IntPoint(21600, 0), new IntPoint(-2147483635, -2147483633), new IntPoint(0, -2147483642), new IntPoint(43200, -2147483634), new IntPoint(-2147483635, -2147483633), new IntPoint(21600, -2147483642), new IntPoint(21600, 0), new IntPoint(0, 0), new IntPoint(43200, -2147483643), new IntPoint(0, -2147483639), new IntPoint(-2147483646, -2147483637), new IntPoint(-2147483646, -2147483631), new IntPoint(21600, -2147483629), new IntPoint(-2147483646, -2147483630), new IntPoint(-2147483646, -2147483632), new IntPoint(0, -2147483642), new IntPoint(43200, -2147483634), new IntPoint(-2147483646, -2147483632), new IntPoint(0, -2147483640), new IntPoint(0, -2147483639)};
   public static int[] codeValues = new int[]{41732, 42244, 1, 24576, 32770, 41732, 4, 42244, 1, 24576, 32768};
   public static SegmentOp[] colorSpecs = new SegmentOp[]{new SegmentOp(8192, 327, 0, 0), new SegmentOp(8192, 328, 0, 0), new SegmentOp(8192, 329, 0, 0), new SegmentOp(32768, 21600, 0, 328), new SegmentOp(32768, 21600, 0, 329), new SegmentOp(24576, 327, 1027, 0), new SegmentOp(57344, 328, 328, 1031), new SegmentOp(8192, 327, 21600, 0), new SegmentOp(24576, 1033, 1030, 0), new SegmentOp(8193, 1029, 1, 2), new SegmentOp(40975, 1028, 21600, 1033), new SegmentOp(24576, 1034, 1033, 0), new SegmentOp(24591, 1030, 1029, 21600), new SegmentOp(32768, 21600, 0, 1036), new SegmentOp(24576, 1029, 1030, 0), new SegmentOp(8193, 1038, 1, 2), new SegmentOp(24576, 1035, 1030, 0), new SegmentOp(40960, 1035, 0, 1027), new SegmentOp(24576, 1040, 1027, 0), new SegmentOp(24576, 1039, 1033, 0), new SegmentOp(8193, 327, 2, 7), new SegmentOp(40960, 328, 0, 1044), new SegmentOp(8193, 1030, 1, 2)};
   public static PathBounds[] boundSpecs = new PathBounds[]{new PathBounds(2900, -2147483628, 18700, -2147483627)};
   public static IntPoint[] fallbackPairs = new IntPoint[]{new IntPoint(0, -2147483633), new IntPoint(-2147483646, -2147483630), new IntPoint(21600, -2147483629), new IntPoint(-2147483646, -2147483631), new IntPoint(21600, -2147483626)};

   public GlyphRenderer(AbstractGraphics graphics, float left, float top, Widget node) {
      super(graphics, left, top, node);
   }

   @Override
   public void draw() {
      int x = (int)this.node.x;
      int y = (int)this.node.y;
      int width = (int)this.node.width;
      int height = (int)this.node.height;
      Rect3 bounds = new Rect3(x, y, width, height);
      this.canvas.saveState();
      this.canvas.setFontSmoothing(4, true);
      // Entries matter only when present. With one or two entries, each entry's height picks the
      // slot its width fills: 327 for slot 0, 328 for slot 1, 329 for slot 2.
      if (this.node.transform.entries.size() > 0) {
         int[] sizes;
         switch(this.node.transform.entries.size()) {
         case 1:
            // Example: a single entry with height 328 whose width converts to 20000 gives {13000,
            // 20000, 14400}. Any height other than 327 or 328 fills slot 2.
            if (this.node.transform.entries.get(0).height == 327) {
               sizes = new int[]{ByteUtil2.toInt(this.node.transform.entries.get(0).width), 19400, 14400};
            } else if (this.node.transform.entries.get(0).height == 328) {
               sizes = new int[]{13000, ByteUtil2.toInt(this.node.transform.entries.get(0).width), 14400};
            } else {
               sizes = new int[]{13000, 19400, ByteUtil2.toInt(this.node.transform.entries.get(0).width)};
            }

            this.defaultSizes = sizes;
            break;
         case 2:
            // Two entries must come in ascending slot order. Any other pair, such as 328 then 327,
            // sets all three sizes to zero.
            if (this.node.transform.entries.get(0).height == 327 && this.node.transform.entries.get(1).height == 328) {
               sizes = new int[]{ByteUtil2.toInt(this.node.transform.entries.get(0).width), ByteUtil2.toInt(this.node.transform.entries.get(1).width), 14400};
            } else if (this.node.transform.entries.get(0).height == 327 && this.node.transform.entries.get(1).height == 329) {
               sizes = new int[]{ByteUtil2.toInt(this.node.transform.entries.get(0).width), 19400, ByteUtil2.toInt(this.node.transform.entries.get(1).width)};
            } else if (this.node.transform.entries.get(0).height == 328 && this.node.transform.entries.get(1).height == 329) {
               sizes = new int[]{13000, ByteUtil2.toInt(this.node.transform.entries.get(0).width), ByteUtil2.toInt(this.node.transform.entries.get(1).width)};
            } else {
               sizes = new int[]{0, 0, 0};
            }

            this.defaultSizes = sizes;
            break;
         case 3:
            // With three entries the heights are ignored, and the widths fill the slots in list
            // order.
            sizes = new int[]{ByteUtil2.toInt(this.node.transform.entries.get(0).width), ByteUtil2.toInt(this.node.transform.entries.get(1).width), ByteUtil2.toInt(this.node.transform.entries.get(2).width)};
            this.defaultSizes = sizes;
            break;
         default:
            // Four or more entries fall back to the built-in sizes.
            this.defaultSizes = new int[]{13000, 19400, 14400};
         }
      }

      ShapeInfo shapeInfo = new ShapeInfo(offsetPairs, codeValues, colorSpecs, this.defaultSizes, boundSpecs, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, fallbackPairs);
      // Replaces the fill color with Color2.defaultColor when the helper asks for it, before the
      // builder receives the color.
      if (this.node.helper.needsDefaultColor()) {
         this.node.helper.color = Color2.defaultColor();
      }

      // The builder gets the int-truncated node geometry, the border width and color, the fill
      // color and the shape info.
      ShapeBuilder shapeBuilder = new ShapeBuilder(102, x, y, width, height, this.node.border.width, this.node.border.color, this.node.helper.color, shapeInfo);
      shapeBuilder.draw(this.canvas, this.node, bounds);
      // Runs after the shape and inside the saved state, so the text box content is drawn over it.
      super.drawSelf();
      this.canvas.restoreState();
   }
}
