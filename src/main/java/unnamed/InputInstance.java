package unnamed;

/** A streaming reader of JSON tokens; Type names the kinds of number it reads. */
public abstract class InputInstance {
    public enum Type {
        INT, LONG, BIG_INTEGER, FLOAT, DOUBLE, BIG_DECIMAL
    }

    /** Where in the input the reader is (for error messages). */
    public abstract SourceLocation getLocation();
}
