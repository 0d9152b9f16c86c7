package unnamed;

/**
 * Error values (type 0). code is the error code of the file formats: 0x00 #NULL!, 0x07 #DIV/0!,
 * 0x0F #VALUE!, 0x17 #REF!, 0x1D #NAME?, 0x24 #NUM!, 0x2A #N/A.
 */
public final class Constants extends Value {
    public static final Constants NULL = new Constants(0x00, "#NULL!");
    public static final Constants DIV0 = new Constants(0x07, "#DIV/0!");
    public static final Constants VALUE = new Constants(0x0F, "#VALUE!");
    public static final Constants REF = new Constants(0x17, "#REF!");
    public static final Constants NAME = new Constants(0x1D, "#NAME?");
    public static final Constants NUM = new Constants(0x24, "#NUM!");
    public static final Constants NA = new Constants(0x2A, "#N/A");
    /** A reference whose value is not known yet; it reads as #N/A. */
    public static final Constants UNRESOLVED = new Constants(0x2A, "#N/A");
    /** A value whose evaluation was put off; it reads as #N/A. */
    public static final Constants DEFERRED = new Constants(0x2A, "#N/A");

    private static final Constants[] ERRORS = {NULL, DIV0, VALUE, REF, NAME, NUM, NA};

    public final byte code;
    public final String text;

    private Constants(int code, String text) {
        this.code = (byte) code;
        this.text = text;
    }

    /** The error of a code, or null for an unknown code. */
    public static Constants forCode(int code) {
        for (Constants error : ERRORS) {
            if (error.code == (byte) code) {
                return error;
            }
        }
        return null;
    }

    /** Text of an error code, e.g. 0x07 gives "#DIV/0!"; an unknown code gives "#N/A". */
    public static String errorText(int code) {
        Constants error = forCode(code);
        return error != null ? error.text : NA.text;
    }

    public static String errorName(int code) {
        return errorText(code);
    }

    /** The error the text names, ignoring case ("#n/a" gives NA), or null. */
    public static Constants parseError(String text) {
        for (Constants error : ERRORS) {
            if (error.text.equalsIgnoreCase(text)) {
                return error;
            }
        }
        return null;
    }

    /** The number ERROR.TYPE gives: 1 #NULL!, 2 #DIV/0!, 3 #VALUE!, 4 #REF!, 5 #NAME?, 6 #NUM!, 7 #N/A. */
    public Value errorCode() {
        for (int i = 0; i < ERRORS.length; i++) {
            if (ERRORS[i].code == code) {
                return new IntNode(i + 1);
            }
        }
        return NA;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String toString() {
        return text;
    }

    /** The value of a formula whose text no longer compiles. */
    public static final Constants DEFAULT = NAME;
}
