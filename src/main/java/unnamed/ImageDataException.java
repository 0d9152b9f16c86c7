/*
 * An unchecked exception for a picture whose data could not be read or written; a numeric code
 * travels with the message and the cause.
 */
package unnamed;

/** A picture's data could not be read or written; code tells the failure. */
public class ImageDataException extends RuntimeException {
    public final int code;

    public ImageDataException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
