/*
 * Keeps a picture drawing's image state. The blip index lives in the shape's property set and is
 * resolved against the picture store of the sheet's drawing part. Rendered bytes, their flag and
 * the resolution are plain fields, and copyPictureFrom copies them.
 */
package unnamed;

/**
 * A picture drawing (object type 8). Its picture is the entry of the drawing part's picture store
 * named by the blip index (property 16644); a picture rendered from cells keeps its bytes here.
 */
public class PictureProperty extends DrawingObject {
    public byte[] imageData;
    public boolean rendered;
    public int resolution = 96;
    /** The path of the external picture file the picture is linked to, or null for an embedded one. */
    public String linkedImage;

    public PictureProperty(ShapeCollection sheet) {
        super(sheet, 8, 4095, sheet);
    }

    public int getBlipIndex() {
        return state.getProperties().getInt(16644, 0);
    }

    public void setBlipIndex(int index) {
        state.getProperties().set(16644, 0, index);
    }

    public int getResolution() {
        return resolution;
    }

    public void setImageData(byte[] data) {
        imageData = data;
        // New bytes count as not rendered until something sets the flag again.
        rendered = false;
    }

    public BaseImage getImageInfo() {
        PictureStore store = sheet.drawingPart.indexTable;
        int index = getBlipIndex();
        // The blip index is 1-based and 0 means none: index 3 in a five-entry store reads entry 2,
        // while 0 or 6 gives null.
        return index >= 1 && index <= store.size() ? store.get(index - 1) : null;
    }

    public void copyPictureFrom(PictureProperty source, SheetLinkMapper context) {
        copyFrom(source, context);
        // Clones the bytes so the two shapes never share one array.
        imageData = source.imageData == null ? null : source.imageData.clone();
        rendered = source.rendered;
        resolution = source.resolution;
    }
}
