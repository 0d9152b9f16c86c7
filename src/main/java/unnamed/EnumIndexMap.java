/*
 * Holds a table from positions of EnumSpec.Kind values to case numbers, filled once by the static
 * initializer. The array length equals the number of values from Kind.all(), and slots never
 * assigned stay 0.
 */
package unnamed;

public final class EnumIndexMap {
	public static final int[] $EnumSwitchMapping$0 = new int[EnumSpec.Kind.all().length];
	static {
		// Each assignment has its own try, so a NoSuchFieldError in one does not stop the others.
		try {
			$EnumSwitchMapping$0[3] = 1;
		} catch (java.lang.NoSuchFieldError ignored) {}

		try {
			$EnumSwitchMapping$0[4] = 2;
		} catch (java.lang.NoSuchFieldError ignored) {}

		try {
			$EnumSwitchMapping$0[2] = 3;
		} catch (java.lang.NoSuchFieldError ignored) {}

		try {
			$EnumSwitchMapping$0[5] = 4;
		} catch (java.lang.NoSuchFieldError ignored) {}

		try {
			$EnumSwitchMapping$0[6] = 5;
		} catch (java.lang.NoSuchFieldError ignored) {}

		try {
			$EnumSwitchMapping$0[0] = 6;
		} catch (java.lang.NoSuchFieldError ignored) {}

		try {
			$EnumSwitchMapping$0[1] = 7;
		} catch (java.lang.NoSuchFieldError ignored) {}
	}
}
