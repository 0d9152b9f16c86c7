package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class RenderVisitor {
    public HashMap bindings = new HashMap();
    public ArrayList entries = new ArrayList();
    public FontFallback context;
    public HashMap buckets;
    public ArrayList items = new ArrayList();
    public Defaults2 style = Defaults2.NORMAL;

    public RenderVisitor(FontFallback renderContext) {
        this.context = renderContext;
        this.buckets = new HashMap();
        this.buckets.put(1, new ArrayList());
        this.buckets.put(2, new ArrayList());
        this.buckets.put(4, new ArrayList());
    }

    public void reset() {
    }

    public void visitBox(LayoutElement layoutElement) {
    }

    public void visitShape(Canvas2 canvas2) {
    }

    public void visitPath(ShapeElement3 shapeElement3) {
    }

    public void visitShapeEnd(ShapeGroup shapeGroup) {
    }

    public void visitGroup(ArcShape arcShape) {
    }

    public void visitText(InlineElement inlineElement) {
    }

    public void visitImage(ReferenceVisitable referenceVisitable) {
    }

    public void visitLine(ImageSegment imageSegment) {
    }

    public void visitTable(Geometry2 geometry2) {
    }

    public void visitTableEnd(PathShape pathShape) {
    }

    public void visitSeparator(Page page) {
    }

    public void visitSeparatorEnd(LineSegment lineSegment) {
    }

    public void visitFrame(Canvas2 canvas2) {
    }

    public void visitFrameEnd(ImageSegment imageSegment) {
    }

    public void visitHeader(Geometry2 geometry2) {
    }

    public void visitFooter(PathShape pathShape) {
    }

    public void clearAll() {
        ((ArrayList) this.buckets.get(1)).clear();
        ((ArrayList) this.buckets.get(2)).clear();
        ((ArrayList) this.buckets.get(4)).clear();
    }
}
