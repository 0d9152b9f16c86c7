/*
 * Supplies measurements and image decoding used when form controls are drawn.
 */
package unnamed;

/** Helpers for drawing form controls: the gap before a label, empty boxes, pictures. */
public final class DrawingHelper {
    private DrawingHelper() {
    }

    /** The gap between a check box or option button and its label: a space of the font. */
    public static float getTextGap(AbstractGraphics g, Font2 font) {
        return g.measureText(" ", font).width;
    }

    public static boolean isEmptyRect(Rect3 r) {
        // A zero or negative width or height counts as empty.
        return r.width <= 0 || r.height <= 0;
    }

    /** The picture of the content, or null when it has none or its bytes are not a picture. */
    public static DecodedPicture loadImage(ImageContent content) {
        byte[] data = content.getImageData();
        // Null or empty image data is not decoded at all.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return DecodedPicture.read(new ByteArrayOutput(data));
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught. Any other failure from the decoder reaches
            // the caller.
            return null;
        }
    }
}
