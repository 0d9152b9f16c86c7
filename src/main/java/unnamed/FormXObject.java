/*
 * Builds a form XObject over a clip area. The constructor records the area's origin and size and
 * gives the form its own resource dictionary and content writer. It then makes that writer the
 * document context's current writer, so later drawing lands in this form. The text and image
 * factories share the same resources and writer, so anything they add is listed by
 * writeXObjectDict under /Resources. addAnnotation and finishAnnotation bracket writer.begin and
 * writer.end around each active item, so the two calls must be made in pairs for the same item.
 */
package unnamed;

public class FormXObject extends XObjectBase {
    public RenderPath geometry;
    public Size2 clipBox;
    public Point3 bounds;
    public ContentWriter writer;
    public PathShape layer;

    public ResourceDictionary resources;
    public PdfTextWriter xobjectFactory;
    public ImageWriter imageFactory;

    public FormXObject(ImageSegment clipArea, DocumentContext r) {
        super(r);

        bounds = new Point3(clipArea.origin.x, clipArea.origin.y);
        clipBox = new Size2(clipArea.size.width, clipArea.size.height);
        group = new XObjectGroup(null, this);
        resources = new ResourceDictionary();
        writer = new ContentWriter(r, resources);
        // The base transform must be copied from the previous writer before the next line replaces
        // r.contentWriter. Reversing the two lines would copy from this form's own fresh writer.
        writer.state.transform = r.contentWriter.state.baseTransform.copy();
        r.contentWriter = writer;
        // Each factory gets its own new document object but shares this form's resources and
        // writer.
        xobjectFactory = new PdfTextWriter(document, document.newObject(), resources, writer, this);
        imageFactory = new ImageWriter(document, document.newObject(), resources, writer, this);
    }

    public XObjectGroup group;

    @Override
    public void writeXObjectDict(PdfOutput output) {
        output.writeEntry("/Type", "/XObject");
        output.writeEntry("/Subtype", "/Form");

        // The BBox runs from x minus width to x plus twice the width, three widths in all, and the
        // same for y. Example: origin (10, 20) and size 5 by 4 give [5, 16, 20, 28].
        float upperLeftX = bounds.x - clipBox.width;
        float upperLeftY = bounds.y - clipBox.height;
        float[] boundingBox = new float[]{upperLeftX, upperLeftY,
                upperLeftX + (clipBox.width * 2.0F + clipBox.width),
                upperLeftY + (2.0F * clipBox.height + clipBox.height)};
        StringBuilder strb = new StringBuilder();
        PdfContentWriter.appendFloatArray(boundingBox, strb);

        output.writeEntry("/BBox", ByteUtil2.toText(strb));

        output.writeLine("/Resources");
        output.writeLine("<<");
        resources.write(output);
        output.writeLine(">>");
    }

    public final void addAnnotation(GraphicsItem a) {
        if (ByteUtil2.isActive(a)) {
            // For an active item, opens the writer and applies the item's transform, then the
            // clip's transform and clip. It then applies the inverse of the clip's transform, so
            // only the item's transform stays in effect for the drawing that follows.
            writer.begin(this);
            if (ByteUtil2.hasTransform(a))
                writer.applyTransform(a.getTransform(), this);
            if (a.getClip() != null) {
                if (ByteUtil2.hasTransform(a.getClip()))
                    writer.applyTransform(a.getClip().transform, this);
                writer.applyClip(a.getClip(), this);
                // undo the clip transform again
                if (ByteUtil2.hasTransform(a.getClip())) {
                    // Inverts a copy, so the clip keeps its own transform for later use.
                    Transform3 inverse = a.getClip().transform.copy();
                    inverse.invert();
                    writer.applyTransform(inverse, this);
                }
            }
        }
    }

    /**
     * An item without a fill is never visible. When compatibility is enabled, a solid fill with
     * alpha 0 also counts as not visible.
     */
    public final boolean isVisibleAnnotation(RenderPath shape) {
        if (shape.fill == null)
            return false;
        if (document.settings.compatibility.isEnabled() && shape.fill instanceof SolidBrush && ((SolidBrush) shape.fill).color.getAlpha() == 0)
            return false;
        return true;
    }

    /**
     * True only when a layer is set and enabled.
     */
    public final boolean hasLayer() {
        if (layer == null || !layer.enabled)
            return false;
        return true;
    }

    @Override
    public void writeObject(PdfOutput output) {
        super.writeObject(output);
    }

    public final void finishAnnotation(GraphicsItem a) {
        // Closes the writer only for active items, matching the begin in addAnnotation.
        if (ByteUtil2.isActive(a)) {
            writer.end(this);
        }
    }
}
