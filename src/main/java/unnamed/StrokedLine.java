/*
 * A drawable line segment that hands itself to a RenderVisitor through accept.
 */
package unnamed;

/**
 * Segment between two points, dispatched to visitors through visitStrokedLine.
 */
public class StrokedLine extends ReferenceVisitable {
    
    public Point3 start;
    public Point3 end;
    public PaintStyles attributes;
    
    
    public StrokedLine(float x1, float y1, float x2, float y2, PaintStyles attributes){
        super();
        // New points are built from the coordinates, so nothing of the caller's is shared.
        this.start = new Point3(x1,y1);
        this.end = new Point3(x2,y2);
        this.attributes = attributes;
    }
    
    /**
     * attributes stays null with this constructor.
     */
    public StrokedLine(Point3 start, Point3 end){
        super();
        // The given points are stored as they are, so later changes to them move this line too.
        this.start = start;
        this.end = end;
        
    }
    
    @Override public void accept(RenderVisitor visitor){
        visitor.visitStrokedLine(this);
    }

}
