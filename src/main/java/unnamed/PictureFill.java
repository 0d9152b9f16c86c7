/*
 * Holds the settings of one picture fill as public fields. data() returns the source bytes rather
 * than the decoded picture, so callers can read them before anything is drawn.
 */
package unnamed;

/**
 * A picture fill: the picture, or the image bytes it is read from when first drawn, whether it is tiled, how much is
 * cropped off each side (in percent) and the part path it is stored under.
 */
public class PictureFill {
    public DecodedPicture picture;
    public byte[] source;
    public boolean tiled;
    public double cropLeft;
    public double cropTop;
    public double cropRight;
    public double cropBottom;
    public String path;

    public byte[] data() {
        return source;
    }
}
