/*
 * Decodes image bytes and draws them stretched over a 32-bit ARGB bitmap of the target box's size.
 * An empty bitmap is returned when there are no bytes or they cannot be read.
 */
package unnamed;

/** Makes the picture of a picture fill from its image bytes, at the size of the box it fills. */
public final class PictureFactory {
    private PictureFactory() {
    }

    /** The picture scaled to size; an empty bitmap of that size when the bytes are not a picture. */
    public static DecodedPicture create(byte[] source, Rect2 size) {
        // Each side is at least 1, so a zero-sized box still yields a 1x1 bitmap.
        BitmapBuffer scaled = new BitmapBuffer(Math.max(1, size.width), Math.max(1, size.height), DecodedPicture.FORMAT_32BPP_ARGB);
        if (source == null || source.length == 0) {
            return scaled;
        }
        DecodedPicture picture;
        try {
            picture = DecodedPicture.read(new ByteArrayOutput(source));
        } catch (IllegalArgumentException e) {
            return scaled;
        }
        BitmapGraphics g = BitmapGraphics.create(scaled);
        try {
            Rect2 from = new Rect2();
            from.width = picture.getWidth();
            from.height = picture.getHeight();
            Rect2 to = new Rect2();
            to.width = scaled.getWidth();
            to.height = scaled.getHeight();
            // The whole picture is drawn onto the whole bitmap, so it is stretched without keeping
            // its aspect ratio.
            g.drawImage(picture, to, from);
        } finally {
            // The graphics are disposed even when drawing throws.
            g.dispose();
        }
        return scaled;
    }
}
