/*
 * Tests a value against the condition of one number-format section. matchesValue turns the cell
 * value into a number, and matches compares it by kind.
 */
package unnamed;

/**
 * The condition of a number-format section, such as [>=100]: kind is the comparison
 * (1 =, 2 >, 3 >=, 4 <, 5 <=, 8 <>, 6 no condition) and value the number compared with.
 */
public class ScaleOption
{
	public final int kind;
	public final double value;

	public ScaleOption(int kind, double value) {
		this.kind = kind;
		this.value = value;
	}

	public boolean matches(double v) {
		switch (kind) {
			case 1: return v == value;
			case 2: return v > value;
			case 3: return v >= value;
			case 4: return v < value;
			case 5: return v <= value;
			case 8: return v != value;
			// Kind 6 and any unlisted kind accept every value.
			default: return true;
		}
	}

	/** Numbers and booleans are compared; any other value matches only a section without condition. */
	public boolean matchesValue(int valueKind, Object v, int dateSystem) {
		if (v instanceof Number) {
			return matches(((Number) v).doubleValue());
		}
		if (v instanceof Boolean) {
			// A boolean compares as 1 for true and 0 for false, so [=1] matches true and [<1]
			// matches false.
			return matches((Boolean) v ? 1 : 0);
		}
		return kind == 6;
	}
}
