/*
 * Base visitor for rendering, with an empty hook for each kind of render element, so a subclass
 * overrides only the hooks it needs; groups, figures, pages and paths each have a start hook and
 * an end hook. It also holds state for subclasses: bindings, entries, items, a style that starts
 * at NORMAL, and a map of three lists keyed 1, 2 and 4.
 */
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
        // The three bucket lists are created up front so clearAll can fetch and cast them without
        // a null check; any key other than 1, 2 or 4 has no list.
        this.buckets = new HashMap();
        this.buckets.put(1, new ArrayList());
        this.buckets.put(2, new ArrayList());
        this.buckets.put(4, new ArrayList());
    }

    public void finish() {
    }

    public void visitGlyphs(GlyphRun glyphs) {
    }

    public void visitGroup(RenderGroup group) {
    }

    public void visitStrokedLine(StrokedLine line) {
    }

    public void visitGroupEnd(RenderGroup group) {
    }

    public void visitArc(ArcShape arcShape) {
    }

    public void visitText(ReferenceVisitable referenceVisitable) {
    }

    public void visitLink(LinkArea link) {
    }

    public void visitImage(ImageSegment imageSegment) {
    }

    public void visitFigure(PathShape pathShape) {
    }

    public void visitFigureEnd(PathShape pathShape) {
    }

    public void visitPage(Page page) {
    }

    public void visitPageEnd(Page page) {
    }

    public void visitPath(RenderPath path) {
    }

    public void visitPathEnd(RenderPath path) {
    }

    public void visitCurves(CurveList curves) {
    }

    public void visitLines(LineSegment lineSegment) {
    }

    /**
     * Empties only the three bucket lists; bindings, entries, items and style keep their contents.
     */
    public void clearAll() {
        ((ArrayList) this.buckets.get(1)).clear();
        ((ArrayList) this.buckets.get(2)).clear();
        ((ArrayList) this.buckets.get(4)).clear();
    }
}
