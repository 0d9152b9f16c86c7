/*
 * Per-document state for a fixed-layout package writer: the container, an image map keyed by int,
 * font entries, a glyph text buffer and the current page parts. store turns image bytes into a
 * supported type, and buildName names them by content, so identical images get the same part name.
 * It also holds column-block fields: source, span and limit.
 */
package unnamed;

import java.util.HashMap;

/**
 * The resources of a fixed-layout document being written: images stored once each (by content
 * hash), the fonts used, the part of the page being written, and the part that holds the
 * relationships of the current page.
 */
public class ResourceManager {
    public final PackageContainer container;
    public final HashMap<Integer, ImageResource> images = new HashMap<>();
    public final HashMap<String, Object> fontEntries = new HashMap<>();
    public final StringBuilder glyphBuffer = new StringBuilder();
    public PackagePart pagePart;
    public PackagePart relations;

    public ResourceManager(PackageContainer container) {
        this.container = container;
    }

    /** The image as the document can hold it: PNG, JPEG and TIFF as they are, anything else re-encoded as PNG. */
    public byte[] store(byte[] image) {
        // detectType inspects the bytes, and its result decides whether the image passes through
        // unchanged.
        int type = ImageUtils.detectType(image);
        if (type == ImageFormat.PNG || type == ImageFormat.JPEG || type == ImageFormat.TIFF) {
            return image;
        }
        // Any other type is decoded and written again in ChartStyle.outputFormat into a fresh
        // buffer.
        ByteArrayOutput out = new ByteArrayOutput(0);
        DecodedPicture.read(new ByteArrayOutput(image)).renderTo(out, ChartStyle.outputFormat);
        return out.toByteArray();
    }

    /** The part name for an image: named by its content hash, with its type's extension. */
    public String buildName(byte[] image) {
        // The MD5 of the bytes, formatted as a GUID string, makes the name deterministic: the same
        // bytes always give the same part name.
        String id = new GuidBytes(ByteUtil2.md5(image)).format("D");
        // The extension comes from the type detected in the bytes passed here, so a converted
        // image must be named from store's output to get its new extension.
        return "/Resources/Images/" + id + ImageFormat.getExtension(ImageUtils.detectType(image));
    }

    /** The column block the manager spans: its first column, width and end, and its ranges. */
    public ColumnBlock source = new ColumnBlock();
    public int span = 1;
    public short limit;

    public static class ColumnBlock {
        public int startColumn;
        public final java.util.ArrayList ranges = new java.util.ArrayList();
    }
}
