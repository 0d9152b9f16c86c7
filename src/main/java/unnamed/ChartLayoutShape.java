/*
 * Draws a path-based shape whose eight adjustable values come from static path tables and the
 * widget's transform items. draw saves the canvas state, rebuilds defaultValues when the node has
 * items, packs the tables into a ShapeInfo and hands it to a ShapeBuilder that paints into the
 * node's bounds, then lets the base class draw and restores the state.
 */
package unnamed;

public class ChartLayoutShape extends WidgetShape{
    public ChartLayoutShape(AbstractGraphics canvas, float init_x, float init_y, Widget node) {
        super(canvas, init_x, init_y, node);
    }
    public static IntPoint[] pathTemplate = new IntPoint[] { 
        new IntPoint(0, 0), 
        new IntPoint(21600 , 0), 
        new IntPoint(21600 , 21600 ), 
        new IntPoint(0, 21600 ), 
        new IntPoint(0, 0), 
        new IntPoint(Integer.MIN_VALUE, -2147483647), 
        new IntPoint(-2147483646, -2147483645), 
        new IntPoint(-2147483644, -2147483643), 
        new IntPoint( -2147483642, -2147483641) };

        public static int[] commandTypes = new int[] { 4, 24576, 32784, 3, 43520, 32768 };
        public static IntPoint[] arcPoints = new IntPoint[] { new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600 ), new IntPoint(21600 , 10800), new IntPoint(Integer.MIN_VALUE, -2147483647) };
        /**
         * The second argument of each op, 327 to 334, matches the item ids that draw looks for in
         * node.transform.items.
         */
        public static SegmentOp[] segmentOps = new SegmentOp[] { 
            new SegmentOp(8192, 327, 0, 0), 
            new SegmentOp(8192, 328, 0, 0), 
            new SegmentOp( 8192, 329, 0, 0),
            new SegmentOp( 8192, 330, 0, 0), 
            new SegmentOp( 8192, 331, 0, 0),
            new SegmentOp( 8192, 332, 0, 0),
             new SegmentOp( 8192, 333, 0, 0),
              new SegmentOp(8192, 334, 0, 0) };
    
              public static PathBounds[] defaultBounds = new PathBounds[] { new PathBounds(0, 0, 21600, 21600) };
    /**
     * An instance field, so it keeps the values from the last draw that had items; draw leaves it
     * unchanged when the node has none.
     */
    public int[] defaultValues = new int[] { 23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050
    };

    @Override
    public void draw() {

        int x = (int) node.x;
        int y = (int) node.y;
        int width = (int) node.width;
        int height = (int) node.height;

        Rect3 bounds = new Rect3(x, y, width, height);
        canvas.saveState();
        canvas.setFontSmoothing(4, true);

        int x1 = 23400;
        int x2 = 24400;
        int x3 = 25200;
        int y1 = 21600;
        int x4 = 25200;
        int x5 = 4050;
        int x6 = 23400;
        int x7 = 4050;
       
        if(node.transform.items.size() > 0)
        {
    
          // Each item is cast to Size: height is the id and width the new value. The slot in the
          // rebuilt array is id minus 327, a later item with the same id wins, and ids not present
          // fall back to their defaults; e.g. width 18000 with height 331 puts 18000 in slot 4.
          for(Object item : node.transform.items) {
            Size v = (Size) item;
        
            if(v.height == 327)
              x6 = v.width;
            if(v.height == 328)
              x2 = v.width;
            if(v.height == 329)
              x3 = v.width;
            if(v.height == 330)
              y1 = v.width;
            if(v.height == 331)
              x4 = v.width;
            if(v.height == 332)
              x5 = v.width;
            if(v.height == 333)
              x1 = v.width;
            if(v.height == 334)
              x7 = v.width;
          }

          defaultValues = new int[] { x6, x2, x3, y1, x4, x5, x1, x7
          };
    
        }
    
        ShapeInfo st = new ShapeInfo(pathTemplate, commandTypes, segmentOps, defaultValues, defaultBounds, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, arcPoints);
        
        // Without a valid helper color, ShapeBuilder gets Color2.defaultColor() as the fill.
        if( !this.node.helper.isValid() )
          this.node.helper.color = Color2.defaultColor();
    
        ShapeBuilder so = new ShapeBuilder(43, x, y, width, height, this.node.border.width, this.node.border.color, this.node.helper.color, st);
    
        int f = node.textStyle;
        so.draw(this.canvas, this.node, bounds);
         
        super.drawSelf();
        canvas.restoreState();
    
    }

}
