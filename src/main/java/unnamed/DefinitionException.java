/*
 * An unchecked exception for a definition that can't be used. The processor argument is accepted
 * but not stored; only the message and cause are kept.
 */
package unnamed;

/** A type or property definition that can't be used (jackson's InvalidDefinitionException). */
public class DefinitionException extends RuntimeException {
    /** processor: the parser or generator at work (null: found while building, not while reading or writing). */
    public DefinitionException(Object processor, String message) {
        super(message);
    }

    public DefinitionException(Object processor, String message, Throwable cause) {
        super(message, cause);
    }
}
