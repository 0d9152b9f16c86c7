/*
 * A fixed set of cell errors, each pairing its display text with its stored code. parse compares
 * the trimmed text against the seven constants, ignoring case, and returns the shared instance, so
 * its result can be compared by identity. Unknown text gives null. toValue returns the code and
 * toString the text.
 */
package unnamed;

/** A cell error value, with the code the binary formats store for it. */
public class ErrorValue
{
	public static final ErrorValue NULL = new ErrorValue("#NULL!", 0x00);
	public static final ErrorValue DIV_ZERO = new ErrorValue("#DIV/0!", 0x07);
	public static final ErrorValue VALUE = new ErrorValue("#VALUE!", 0x0F);
	public static final ErrorValue REF = new ErrorValue("#REF!", 0x17);
	public static final ErrorValue NAME = new ErrorValue("#NAME?", 0x1D);
	public static final ErrorValue NUM = new ErrorValue("#NUM!", 0x24);
	public static final ErrorValue NA = new ErrorValue("#N/A", 0x2A);

	private static final ErrorValue[] ALL = {NULL, DIV_ZERO, VALUE, REF, NAME, NUM, NA};

	public final String text;
	public final int code;

	public ErrorValue(String text, int code) {
		this.text = text;
		this.code = code;
	}

	/** The error written as text ("#N/A", case ignored), or null when the text is no error. */
	public static ErrorValue parse(String text) {
		for (ErrorValue e : ALL) {
			// text must be non-null; it is trimmed, so " #n/a " matches NA.
			if (e.text.equalsIgnoreCase(text.trim())) {
				return e;
			}
		}
		return null;
	}

	public int toValue() {
		return code;
	}

	@Override
	public String toString() {
		return text;
	}
}
