/*
 * Draws a shape from static path tables. Each call to draw reads adjustment overrides from the
 * node's transform values, builds a ShapeInfo from the static arrays plus four adjustment values,
 * supplies a default fill color when none is set, and renders through ShapeBuilder inside a canvas
 * save/restore pair. The static arrays are built once when the class loads and are shared by every
 * instance, while roundRectAdjustment belongs to each instance.
 */
package unnamed;

import java.util.ArrayList;

public class RoutePathLayer extends WidgetShape {
   public static IntPoint[] _adjustmentValues;
   public static int[] _segmentTypes;
   public static IntPoint[] _points;
   public static SegmentOp[] _specs;
   public static PathBounds[] _connectors;
   /**
    * This array is replaced on every draw where the node has transform values. When the node has
    * none, the array left by the previous draw is kept.
    */
   public int[] roundRectAdjustment = new int[]{-1800, 24300, -1800, 4050};

   @Override
   public void draw() {
      Widget helper = super.node;
      int x = (int)helper.x;
      int y = (int)helper.y;
      int width = (int)helper.width;
      int height = (int)helper.height;
      Rect3 rect = new Rect3(x, y, width, height);
      canvas.saveState();
      canvas.setFontSmoothing(4, true);
      ArrayList items = super.node.transform.values;

      if(items.size() > 0) {
         // Every pass starts from the defaults, so an id missing from the items goes back to its
         // default instead of keeping an earlier override.
         int l = -1800;
         int t = 24300;
         int r = -1800;
         int b = 4050;
         int i = 0;

         // Adjustment ids 327 to 330 override the default adjustment values.
         for(int count = items.size(); i < count; ++i) {
            // Every item is cast to Size, so any other type throws ClassCastException. height
            // holds the adjustment id and width holds its value.
            Size adj = (Size)items.get(i);
            if(adj.height == 327) {
               l = ByteUtil2.toInt(adj.width);
            }

            if(adj.height == 328) {
               t = ByteUtil2.toInt(adj.width);
            }

            if(adj.height == 329) {
               r = ByteUtil2.toInt(adj.width);
            }

            if(adj.height == 330) {
               b = ByteUtil2.toInt(adj.width);
            }
         }

         // If an id appears more than once, the last matching item wins.
         this.roundRectAdjustment = new int[]{l, t, r, b};
      }

      ShapeInfo path1 = new ShapeInfo(_points, _segmentTypes, _specs, this.roundRectAdjustment, _connectors, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, _adjustmentValues);
      // The default color is written into the node's helper, so it remains set for later draws.
      if(helper.helper.isUnset()) {
         helper.helper.color = Color2.defaultColor();
      }

      // The border width and color go to the builder together with the fill color and the path
      // built above.
      LineFormat border = helper.border;
      (new ShapeBuilder(180, x, y, width, height, border.width, border.color, helper.helper.color, path1)).draw(canvas, helper, rect);

      // drawSelf runs before restoreState, so it draws under the same saved state and font
      // smoothing setting.
      super.drawSelf();
      canvas.restoreState();
   }

   public RoutePathLayer(AbstractGraphics g, float x, float y, Widget shape) {
      super(g, x, y, shape);
   }

   static {
      // These arrays are static, so a change to one of them affects every instance and every later
      // draw.
      IntPoint[] localIntPoint = new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(-2147483646, -2147483645)};
      _points = localIntPoint;
      int[] segmentTypes = new int[]{4, 24576, 32768, 1, 43520, 32768};
      _segmentTypes = segmentTypes;
      IntPoint[] localIntPoint1 = new IntPoint[]{new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(Integer.MIN_VALUE, -2147483647)};
      _adjustmentValues = localIntPoint1;
      // The first four ids in these specs are the ones draw reads overrides for.
      SegmentOp[] specs = new SegmentOp[]{new SegmentOp(8192, 327, 0, 0), new SegmentOp(8192, 328, 0, 0), new SegmentOp(8192, 329, 0, 0), new SegmentOp(8192, 330, 0, 0), new SegmentOp(8192, 331, 0, 0), new SegmentOp(8192, 332, 0, 0), new SegmentOp(8192, 333, 0, 0), new SegmentOp(8192, 334, 0, 0)};
      _specs = specs;
      PathBounds[] localConnector = new PathBounds[]{new PathBounds(0, 0, 21600, 21600)};
      _connectors = localConnector;
   }
}
