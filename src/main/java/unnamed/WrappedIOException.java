package unnamed;

import java.io.IOException;

/**
 * Extended IOException that can contain a nested Throwable.
 */
public class WrappedIOException extends IOException {
    /**
     * Create a WrappedIOException with a String message.
     *
     * @param message The String message
     */
    public WrappedIOException(String message) {
        super(message);
    }
    
    /**
     * Create a WrappedIOException with a String message and a nested Throwable.
     *
     * @param message The String message
     * @param throwable The nested Throwable
     */
    public WrappedIOException(String message, Throwable throwable) {
        // Only the message goes to super. The nested Throwable is kept in the field and exposed
        // through the overridden getCause.
        super(message);
        this.throwable = throwable;
    }
    
    /**
     * Returns the nested Throwable, if any, else null.
     *
     * @return The Throwable or null
     */
    @Override
    public Throwable getCause() {
        return throwable;
    }
    
    /**
     * The nested Throwable, possibly null
     */
    public Throwable throwable;
}
