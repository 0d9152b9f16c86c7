/*
 * Defines the fixed set of spreadsheet error values as shared constants; the private constructor
 * means no other instances can exist. forCode and parseError search the seven-entry ERRORS table
 * by binary code or by text. errorText falls back to the #N/A text for an unknown code, and
 * errorCode gives the one-based table position that ERROR.TYPE reports.
 */
package unnamed;

/**
 * Error values (type 0). code is the error code of the file formats: 0x00 #NULL!, 0x07 #DIV/0!,
 * 0x0F #VALUE!, 0x17 #REF!, 0x1D #NAME?, 0x24 #NUM!, 0x2A #N/A.
 */
public final class EvalError extends Value {
    public static final EvalError NULL = new EvalError(0x00, "#NULL!");
    public static final EvalError DIV0 = new EvalError(0x07, "#DIV/0!");
    public static final EvalError VALUE = new EvalError(0x0F, "#VALUE!");
    public static final EvalError REF = new EvalError(0x17, "#REF!");
    public static final EvalError NAME = new EvalError(0x1D, "#NAME?");
    public static final EvalError NUM = new EvalError(0x24, "#NUM!");
    public static final EvalError NA = new EvalError(0x2A, "#N/A");
    /** A reference whose value is not known yet; it reads as #N/A. */
    public static final EvalError UNRESOLVED = new EvalError(0x2A, "#N/A");
    /** A value whose evaluation was put off; it reads as #N/A. */
    public static final EvalError DEFERRED = new EvalError(0x2A, "#N/A");

    /**
     * Order matters, because errorCode reports position plus one, so reordering changes ERROR.TYPE
     * results. UNRESOLVED and DEFERRED are left out, so lookups by code or text for 0x2A return NA
     * and never those two.
     */
    private static final EvalError[] ERRORS = {NULL, DIV0, VALUE, REF, NAME, NUM, NA};

    public final byte code;
    public final String text;

    private EvalError(int code, String text) {
        this.code = (byte) code;
        this.text = text;
    }

    /** The error of a code, or null for an unknown code. */
    public static EvalError forCode(int code) {
        for (EvalError error : ERRORS) {
            // Both sides are compared as bytes, so a code passed as an int matches the stored byte
            // form.
            if (error.code == (byte) code) {
                return error;
            }
        }
        return null;
    }

    /** Text of an error code, e.g. 0x07 gives "#DIV/0!"; an unknown code gives "#N/A". */
    public static String errorText(int code) {
        EvalError error = forCode(code);
        return error != null ? error.text : NA.text;
    }

    public static String errorName(int code) {
        return errorText(code);
    }

    /** The error the text names, ignoring case ("#n/a" gives NA), or null. */
    public static EvalError parseError(String text) {
        // A null text matches nothing and gives null, since equalsIgnoreCase returns false for
        // null.
        for (EvalError error : ERRORS) {
            if (error.text.equalsIgnoreCase(text)) {
                return error;
            }
        }
        return null;
    }

    /** The number ERROR.TYPE gives: 1 #NULL!, 2 #DIV/0!, 3 #VALUE!, 4 #REF!, 5 #NAME?, 6 #NUM!, 7 #N/A. */
    public Value errorCode() {
        // Matching by code rather than by identity lets UNRESOLVED and DEFERRED, which share 0x2A,
        // answer 7 just as NA does.
        for (int i = 0; i < ERRORS.length; i++) {
            if (ERRORS[i].code == code) {
                return new IntNode(i + 1);
            }
        }
        return NA;
    }

    @Override
    public int getType() {
        // Type 0 is the error type in the getType numbering.
        return 0;
    }

    @Override
    public String toString() {
        return text;
    }

    /** The value of a formula whose text no longer compiles. */
    public static final EvalError DEFAULT = NAME;
}
