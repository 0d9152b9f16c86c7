/*
 * Appends each glyph run's label to one builder, in visit order, as the tree is walked. All other
 * visits keep RenderVisitor's behaviour.
 */
package unnamed;

/** Walks a render tree collecting its text only; text decorations are not drawn for it. */
public class PlainTextVisitor extends RenderVisitor {
    public final StringBuilder text = new StringBuilder();

    public PlainTextVisitor(FontFallback context) {
        super(context);
    }

    @Override
    public void visitGlyphs(GlyphRun box) {
        text.append(box.label);
    }
}
