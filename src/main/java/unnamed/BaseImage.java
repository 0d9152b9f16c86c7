/*
 * Models a shared picture store entry, which subclasses fill and read through a position-based
 * stream interface; width, height and dpi describe the picture, and refCount counts the drawings
 * that use it.
 */
package unnamed;

/**
 * An entry of a drawing group's picture store: the picture, its pixel size and resolution, and
 * how many drawings use it. Subclasses hold the stored record and read it like a stream.
 */
public abstract class BaseImage {
    public int width;
    public int height;
    /**
     * Starts at 96 unless a subclass or caller sets it.
     */
    public int dpi = 96;
    /**
     * A new entry counts its first user; adjustRefCount adds delta without bounds, so -1 on a
     * count of 1 gives 0.
     */
    public int refCount = 1;

    public abstract byte[] getImageData();

    public abstract int getFormatCode();

    public abstract byte[] serialize();

    public abstract void loadFromBytes(byte[] imageData, int dpi, int targetWidth, String type);

    public abstract int advance(int count);

    public abstract int getPosition();

    public abstract boolean isSeekable();

    public abstract void setPosition(int position);

    public abstract byte[] getBuffer();

    public abstract byte getFlags();

    public byte[] getData() {
        return getImageData();
    }

    public boolean isImageReader() {
        // True only for BlipImage instances and instances of its subclasses.
        return this instanceof BlipImage;
    }

    public void adjustRefCount(int delta) {
        refCount += delta;
    }
}
