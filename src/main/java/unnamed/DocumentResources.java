/*
 * Keeps what the pages of one PDF share: a font cache, and a cache of shading objects keyed by
 * brush identity, so each gradient brush gets one shading however often it is painted.
 */
package unnamed;

import java.util.IdentityHashMap;

/** What the pages of a PDF share: the fonts, and one shading per gradient brush. */
public class DocumentResources {
    public final Owner owner;
    public final FontCache fonts;
    /**
     * The keys are compared by identity, so two equal but distinct brush objects get separate
     * shadings.
     */
    private final IdentityHashMap<Brush, PdfResource> shadings = new IdentityHashMap<>();

    public DocumentResources(Owner owner) {
        this.owner = owner;
        this.fonts = new FontCache(owner);
    }

    /** The shading that paints a linear gradient brush. */
    public PdfResource getShading(Brush brush) {
        PdfResource shading = shadings.get(brush);
        if (shading == null) {
            // The brush is cast to LinearGradientPaint, so a brush of any other type throws
            // ClassCastException here.
            shading = new AxialShading(owner, (LinearGradientPaint) brush);
            shadings.put(brush, shading);
        }
        return shading;
    }
}
