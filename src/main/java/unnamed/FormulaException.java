/*
 * A runtime failure that carries a numeric kind code beside its message and optional cause.
 */
package unnamed;

/** A failure while loading or computing a workbook; code tells the kind (8: password, 18: corrupt data, ...). */
public class FormulaException extends RuntimeException
{
	public final int code;

	public FormulaException(int code, String message) {
		super(message);
		this.code = code;
	}

	public FormulaException(int code, String message, Exception cause) {
		super(message, cause);
		this.code = code;
	}
}
