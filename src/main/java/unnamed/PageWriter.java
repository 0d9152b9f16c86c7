/*
 * Accumulates one page's drawing commands in its content stream while the render tree is walked,
 * then emits the page dictionary and its compressed stream in writeTo. The constructor reserves
 * the stream's object number and first writes a y-flipping matrix, so all later coordinates can
 * stay in top-down points. applyStyle and updateState must be called in pairs around each element,
 * because applyStyle pushes a graphics state (q) that updateState pops (Q). The text, paint and
 * path writers append to the same content stream, and the text and paint writers also share the
 * graphics state manager held here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The page a PDF document writer is drawing: its content stream (in the render tree's space: points, y down from
 * the top), the graphics state and its writers (text, paths, stroke and fill), its resources and link
 * annotations, and its tagging state (the last marked-content id, its parent-tree index). Written as the page
 * object and its content stream when the page ends; its resources are written with the document's last objects.
 */
public class PageWriter extends PdfObject {
    public final Owner context;
    public final float width;
    public final float height;
    public final PdfContentStream contentStream = new PdfContentStream();
    public final ResourceRegistry resources = new ResourceRegistry();
    public final GraphicsStateManager graphicsStateWriter = new GraphicsStateManager();
    public final PdfPaintWriter attributeStack;
    public final PdfTextWriter painter;
    public final PdfPathWriter layoutWriter;
    public final ArrayList<PdfLink> annotations = new ArrayList<>();
    /**
     * Both stay -1 until tagging assigns them; writeTo leaves out /StructParents while
     * parentTreeIndex is negative.
     */
    public int mcid = -1;
    public int parentTreeIndex = -1;
    public RenderPath currentShape;
    public PathShape currentPath;
    private final int contentsNumber;

    public PageWriter(Owner context, float width, float height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        // The contents object number is reserved now, so writeTo can point /Contents at it before
        // the stream object is written.
        this.contentsNumber = context.document.newObject();
        attributeStack = new PdfPaintWriter(graphicsStateWriter, contentStream);
        painter = new PdfTextWriter(context, context.getResources().fonts, resources, graphicsStateWriter, contentStream);
        layoutWriter = new PdfPathWriter(contentStream);
        // Maps (x, y) to (x, height - y): with height 800, y 0 lands at the top (800) and y 800 at
        // the bottom (0).
        contentStream.writeMatrix(1, 0, 0, -1, 0, height, "cm");
    }

    /** The structure type of a marked content's element: a cell's text is a paragraph, the rest figures. */
    public static String tagName(int kind) {
        return kind == 1 ? "/P" : "/Figure";
    }

    public String newName() {
        return context.document.newName();
    }

    private void transform(Transform t) {
        // A null transform means identity and writes nothing.
        if (t != null) {
            float[] m = t.getElements();
            contentStream.writeMatrix(m[0], m[1], m[2], m[3], m[4], m[5], "cm");
        }
    }

    /** Opens the element's drawing (q) under its transform; updateState closes it. */
    public void applyStyle(GlyphRun text) {
        // The state is saved before the transform so that the matching Q in updateState also
        // undoes the transform.
        graphicsStateWriter.saveState(contentStream);
        transform(text.anchor);
    }

    public void applyStyle(RenderPath shape) {
        graphicsStateWriter.saveState(contentStream);
        transform(shape.transform);
    }

    /** A group also clips its content to its clip geometry. */
    public void applyStyle(RenderGroup group) {
        graphicsStateWriter.saveState(contentStream);
        transform(group.transform);
        RenderPath clip = group.clip;
        // The clip path is drawn under the clip's own transform. fillMode 0 selects the even-odd
        // rule (W*) and any other value the nonzero rule (W). The n operator ends the path without
        // painting it.
        if (clip != null) {
            transform(clip.transform);
            clip.accept(layoutWriter);
            contentStream.writeOperator(clip.fillMode == 0 ? "W* n" : "W n");
            // The inverse matrix undoes the clip's transform, so the group's content is drawn in
            // the group's space and not in the clip's; the clip area set by W stays in force.
            if (clip.transform != null) {
                try {
                    java.awt.geom.AffineTransform inverse = clip.transform.affine.createInverse();
                    contentStream.writeMatrix((float) inverse.getScaleX(), (float) inverse.getShearY(), (float) inverse.getShearX(),
                            (float) inverse.getScaleY(), (float) inverse.getTranslateX(), (float) inverse.getTranslateY(), "cm");
                } catch (java.awt.geom.NoninvertibleTransformException e) {
                    // A singular clip transform has no inverse, so it is reported as an
                    // IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Closes the element's drawing (Q). */
    public void updateState(ReferenceVisitable element) {
        graphicsStateWriter.restoreState(contentStream);
    }

    public boolean isFilled(RenderPath shape) {
        // A solid brush whose colour is transparent counts as not filled; any other brush counts
        // as filled whenever it is present.
        return shape.fill != null && !(shape.fill instanceof SolidBrush && ((SolidBrush) shape.fill).color.transparent);
    }

    /** The current figure is to be closed and is not yet. */
    public boolean hasOpenSubpath() {
        return currentPath != null && currentPath.closed;
    }

    /** A link annotation over the reference's area: to the document's destination of that name ('#name'), else to the URI. */
    public PdfLink resolveLink(LinkArea ref) {
        Rect3 r = ref.rect;
        // Annotation rectangles are not affected by the content stream's flip, so y is flipped by
        // hand: with page height 800 and a 20-high area at y 10, the rectangle runs from 770 to
        // 790.
        PdfLink link = new PdfLink(context, new float[]{r.x, height - r.y - r.height, r.x + r.width, height - r.y});
        // A hashed link is left pending with its name as the key, to be matched against the
        // document's destinations later; any other link keeps the name as a URI.
        if (ref.hashed) {
            link.pending = true;
            link.key = ref.name;
        } else {
            link.uri = ref.name;
        }
        // The link is added both to the document's references and to this page's list, which
        // writeTo turns into /Annots.
        context.document.objects.references.add(link);
        annotations.add(link);
        return link;
    }

    /** A metafile is drawn as the shapes its records make; another picture as an image over its area (left out when it can't be decoded). */
    public void drawImage(ImageSegment item, FontFallback fallback) {
        int kind = item.getKind();
        // A metafile is replayed by a separate PdfDocumentWriter that shares this document's
        // state; nothing else is drawn here for it.
        if (kind == ImageFormat.EMF || kind == ImageFormat.WMF) {
            PdfDocumentWriter shapes = new PdfDocumentWriter(fallback, null, context.document.settings, 0);
            shapes.documentState = context.document;
            ByteUtil2.renderRecords(item, fallback).accept(shapes);
            return;
        }
        ImageXObject image = ImageXObject.create(context, item.getData());
        // An image that ImageXObject.create cannot build (null) is skipped without drawing
        // anything.
        if (image == null) {
            return;
        }
        // The image is added to the page resources so that its name in the Do operator resolves
        // through /Resources.
        resources.addResource(image, 2);
        graphicsStateWriter.saveState(contentStream);
        float w = item.size.width;
        float h = item.size.height;
        // PDF draws an image in the unit square, so this matrix scales it to the item's size and
        // flips it back against the page flip. With origin (10, 20) and size 100 by 50, unit point
        // (0, 0) maps to (10, 70) and (0, 1) to (10, 20), the item's top edge.
        contentStream.writeMatrix(w, 0, 0, -h, item.origin.x, item.origin.y + h, "cm");
        contentStream.writeOperator("/" + image.getName() + " Do");
        graphicsStateWriter.restoreState(contentStream);
    }

    @Override
    public void writeTo(PdfWriter writer) {
        // Every resource object is registered with the document before the page dictionary is
        // written, since that dictionary lists them in /Resources.
        for (LinkedHashSet<PdfObject> set : resources.byKind.values()) {
            for (PdfObject r : set) {
                context.document.objects.register(r);
            }
        }
        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/Page");
        writer.writeEntry("/Parent", context.document.catalog.pages.reference());
        StringBuilder box = new StringBuilder("[0 0 ");
        PdfContentWriter.appendFloat(width, box);
        box.append(' ');
        PdfContentWriter.appendFloat(height, box);
        writer.writeEntry("/MediaBox", box.append(']').toString());
        writer.writeEntry("/Resources", resources.toDictionary());
        // This points at the object number reserved in the constructor; the stream itself is
        // written as that object right after endobj.
        writer.writeEntry("/Contents", contentsNumber + " 0 R");
        if (!annotations.isEmpty()) {
            StringBuilder a = new StringBuilder("[");
            for (PdfLink link : annotations) {
                a.append(' ').append(link.reference());
            }
            writer.writeEntry("/Annots", a.append(" ]").toString());
        }
        if (parentTreeIndex >= 0) {
            writer.writeIntEntry("/StructParents", parentTreeIndex);
        }
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");
        // The content bytes are deflated, which matches the /FlateDecode filter written with them.
        writer.writeStream(contentsNumber, " /Filter /FlateDecode", ImageXObject.deflate(contentStream.output.bytes.toByteArray()));
    }
}
