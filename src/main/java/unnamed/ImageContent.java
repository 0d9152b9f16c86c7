/*
 * The contract for a drawing object's encoded picture bytes and its crop rectangle.
 */
package unnamed;

/** A picture held by a drawing object: its encoded bytes and its crop. */
public interface ImageContent {
    /** The encoded picture, or null when there is none. */
    byte[] getImageData();

    CropRect getCrop();
}
