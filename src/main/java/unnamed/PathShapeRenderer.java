/*
 * Draws one preset shape by handing static guide, segment and text-box tables, plus three adjust
 * values, to ShapeBuilder with the node's border and fill colors. draw derives the adjust values
 * from the node's transform entries, supplies a default fill color when none is set, then lets
 * ShapeBuilder draw and super.drawSelf finish, all between saveState and restoreState. The tables
 * are static, so every instance reads the same ones.
 */
package unnamed;

public class PathShapeRenderer extends WidgetShape {
   /**
    * Defaults for the three adjust values; draw overwrites this field whenever transform entries
    * exist, and those values persist into later draws of this instance that have no entries.
    */
   public int[] adjustValues = new int[]{13000, 19400, 7200};
   /**
    * Static tables shared by all instances; they are read by ShapeInfo and ShapeBuilder, not by
    * this class.
    */
   public static IntPoint[] shapeGuides = new IntPoint[]{
      new IntPoint(0, -21600),
      new IntPoint(-2147483643, 21600),
      new IntPoint(0, 0),
      new IntPoint(-2147483639, 21600),
      new IntPoint(-2147483640, 21600),
      new IntPoint(-2147483642, -21600),
      new IntPoint(-2147483634, 21600),
      new IntPoint(-2147483640, 21600),
      new IntPoint(-2147483642, 0),
      new IntPoint(0, 0),
      new IntPoint(0, -21600),
      new IntPoint(-2147483643, 21600),
      new IntPoint(-2147483633, -2147483636),
      new IntPoint(-2147483637, -2147483646),
      new IntPoint(-2147483631, -2147483646),
      new IntPoint(-2147483629, 0),
      new IntPoint(-2147483630, -2147483646),
      new IntPoint(-2147483632, -2147483646),
      new IntPoint(-2147483642, -21600),
      new IntPoint(-2147483634, 21600),
      new IntPoint(-2147483632, -2147483646),
      new IntPoint(-2147483633, -2147483636)
   };
   public static int[] shapeTypes = new int[]{41732, 1, 42244, 1, 24576, 32770, 41732, 4, 42244, 24576, 32768};
   public static IntPoint[] secondaryGuides = new IntPoint[]{
      new IntPoint(-2147483629, 0),
      new IntPoint(-2147483631, -2147483646),
      new IntPoint(-2147483626, 0),
      new IntPoint(-2147483633, 21600),
      new IntPoint(-2147483630, -2147483646)
   };
   public static SegmentOp[] shapeHandles = new SegmentOp[]{
      new SegmentOp(8192, 327, 0, 0),
      new SegmentOp(8192, 328, 0, 0),
      new SegmentOp(8192, 329, 0, 0),
      new SegmentOp(32768, 21600, 0, 328),
      new SegmentOp(8192, 329, 0, 0),
      new SegmentOp(24576, 327, 1027, 0),
      new SegmentOp(57344, 328, 328, 1031),
      new SegmentOp(8192, 327, 21600, 0),
      new SegmentOp(24576, 1033, 1030, 0),
      new SegmentOp(8193, 1029, 1, 2),
      new SegmentOp(40975, 1028, 21600, 1033),
      new SegmentOp(24576, 1034, 1033, 0),
      new SegmentOp(24591, 1030, 1029, 21600),
      new SegmentOp(32768, 21600, 0, 1036),
      new SegmentOp(24576, 1029, 1030, 0),
      new SegmentOp(8193, 1038, 1, 2),
      new SegmentOp(24576, 1035, 1030, 0),
      new SegmentOp(40960, 1035, 0, 1027),
      new SegmentOp(24576, 1040, 1027, 0),
      new SegmentOp(24576, 1039, 1033, 0),
      new SegmentOp(8193, 327, 2, 7),
      new SegmentOp(40960, 328, 0, 1044),
      new SegmentOp(8193, 1030, 1, 2)
   };
   public static PathBounds[] textBoxes = new PathBounds[]{new PathBounds(-2147483628, 2900, -2147483627, 18700)};

   public PathShapeRenderer(AbstractGraphics canvas, float currentX, float currentY, Widget node) {
      super(canvas, currentX, currentY, node);
   }

   @Override
   public void draw() {
      int left = (int)this.node.x;
      int top = (int)this.node.y;
      int width = (int)this.node.width;
      int height = (int)this.node.height;
      Rect3 bounds = new Rect3(left, top, width, height);
      this.canvas.saveState();
      this.canvas.setFontSmoothing(4, true);
      // An empty entry list leaves adjustValues as it is.
      if (this.node.transform.entries.size() > 0) {
         // Entries are matched to the three adjust values by their guide id (327, 328, 329); missing ones take the defaults.
         int[] vals;
         // One entry fills the slot named by its id, and any id other than 327 or 328 goes to the
         // third slot; one entry with id 328 and width w gives {13000, toAdjustValue(w), 7200}.
         switch (this.node.transform.entries.size()) {
            case 1:
               if (this.node.transform.entries.get(0).height == 327) {
                  vals = new int[]{ByteUtil2.toAdjustValue(this.node.transform.entries.get(0).width), 19400, 7200};
               } else if (this.node.transform.entries.get(0).height == 328) {
                  vals = new int[]{13000, ByteUtil2.toAdjustValue(this.node.transform.entries.get(0).width), 7200};
               } else {
                  vals = new int[]{13000, 19400, ByteUtil2.toAdjustValue(this.node.transform.entries.get(0).width)};
               }
               break;
            // Two entries are matched only as the ordered pairs 327/328, 327/329 or 328/329; any
            // other pair, including those ids reversed, sets all three values to 0.
            case 2:
               if (this.node.transform.entries.get(0).height == 327 && this.node.transform.entries.get(1).height == 328) {
                  vals = new int[]{
                     ByteUtil2.toAdjustValue(this.node.transform.entries.get(0).width),
                     ByteUtil2.toAdjustValue(this.node.transform.entries.get(1).width),
                     7200
                  };
               } else if (this.node.transform.entries.get(0).height == 327 && this.node.transform.entries.get(1).height == 329) {
                  vals = new int[]{
                     ByteUtil2.toAdjustValue(this.node.transform.entries.get(0).width),
                     19400,
                     ByteUtil2.toAdjustValue(this.node.transform.entries.get(1).width)
                  };
               } else if (this.node.transform.entries.get(0).height == 328 && this.node.transform.entries.get(1).height == 329) {
                  vals = new int[]{
                     13000,
                     ByteUtil2.toAdjustValue(this.node.transform.entries.get(0).width),
                     ByteUtil2.toAdjustValue(this.node.transform.entries.get(1).width)
                  };
               } else {
                  vals = new int[]{0, 0, 0};
               }
               break;
            // Three entries are taken by position; their ids are not checked.
            case 3:
               vals = new int[]{
                  ByteUtil2.toAdjustValue(this.node.transform.entries.get(0).width),
                  ByteUtil2.toAdjustValue(this.node.transform.entries.get(1).width),
                  ByteUtil2.toAdjustValue(this.node.transform.entries.get(2).width)
               };
               break;
            // More than three entries are ignored and the defaults restored.
            default:
               vals = new int[]{13000, 19400, 7200};
         }

         this.adjustValues = vals;
      }

      ShapeInfo shapeInfo = new ShapeInfo(
         shapeGuides, shapeTypes, shapeHandles, this.adjustValues, textBoxes, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, secondaryGuides
      );
      // The default color is written into the node's helper, so the node keeps it after this draw.
      if (!this.node.helper.hasColor()) {
         this.node.helper.color = Color2.defaultColor();
      }

      LineFormat border = this.node.border;
      // Border color and width come from the node's border, the fill from the helper color just
      // ensured.
      ShapeBuilder shapeBuilder = new ShapeBuilder(
         104, left, top, width, height, border.color, border.width, this.node.helper.color, shapeInfo
      );
      int pageRotation = this.node.rotation;
      // ShapeBuilder draws first and drawSelf after it, both before the canvas state is restored.
      shapeBuilder.draw(this.canvas, this.node, bounds);
      super.drawSelf();
      this.canvas.restoreState();
   }
}
