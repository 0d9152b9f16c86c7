/*
 * IOException that can carry a source location and optional extra text, both of which are folded
 * into the message that callers see. The four constructors differ in whether they set a location,
 * a cause, or both. getMessage builds the final text, and toString prefixes it with the class
 * name.
 */
package unnamed;

import java.io.IOException;

public class ContextualIOException extends IOException {
    public SourceLocation location;

    /**
     * getMessage appends a non-null result directly after the message, with no separator. Here it
     * returns null, so only the location can extend the message.
     */
    public String extraInfo() {
        return null;
    }

    /** The parser or generator the error came from; none at this level. */
    public Object getContext() {
        return null;
    }

    public Object payload() {
        return null;
    }

    public ContextualIOException(String message, SourceLocation location) {
        super(message);
        this.location = location;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        // A null message is reported as "N/A" rather than "null".
        String superMsg = super.getMessage();
        if (superMsg == null) {
            superMsg = "N/A";
        }
        SourceLocation location = this.location;
        String extra = extraInfo();
        if (location != null || extra != null) {
            StringBuilder sb = MathStringHelpers.newBuilderWithCapacity(100, superMsg);
            if (extra != null) {
                sb.append(extra);
            }
            if (location != null) {
                sb.append('\n');
                sb.append(" at ");
                sb.append(location.toString());
            }
            return sb.toString();
        }
        return superMsg;
    }

    /**
     * This form records only the cause and leaves location null, so getMessage adds no position.
     */
    public ContextualIOException(String message, Throwable cause) {
        super(message);
        if (cause != null) {
            initCause(cause);
        }
        this.location = null;
    }

    public ContextualIOException(String message) {
        super(message);
    }

    public ContextualIOException(String message, SourceLocation location, Throwable rootCause) {
        super(message);
        if (rootCause != null) {
            initCause(rootCause);
        }
        this.location = location;
    }

    /**
     * Uses the runtime subclass name, so subclasses are reported under their own type.
     */
    @Override // java.lang.Object
    public String toString() {
        return getClass().getName() + ": " + getMessage();
    }
}
