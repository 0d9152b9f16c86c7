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

    public void visitBox(GlyphRun shapeElement3) {
    }

    public void visitShape(RenderGroup canvas2) {
    }

    public void visitPath(StrokedLine lineSegment2) {
    }

    public void visitShapeEnd(RenderGroup canvas2) {
    }

    public void visitGroup(ArcShape arcShape) {
    }

    public void visitText(ReferenceVisitable referenceVisitable) {
    }

    public void visitImage(LinkArea elementReference) {
    }

    public void visitLine(ImageSegment imageSegment) {
    }

    public void visitTable(PathShape pathShape) {
    }

    public void visitTableEnd(PathShape pathShape) {
    }

    public void visitSeparator(Page page) {
    }

    public void visitSeparatorEnd(Page page) {
    }

    public void visitFrame(RenderPath geometry2) {
    }

    public void visitFrameEnd(RenderPath geometry2) {
    }

    public void visitHeader(CurveList listValue) {
    }

    public void visitFooter(LineSegment lineSegment) {
    }

    public void clearAll() {
        ((ArrayList) this.buckets.get(1)).clear();
        ((ArrayList) this.buckets.get(2)).clear();
        ((ArrayList) this.buckets.get(4)).clear();
    }
}
