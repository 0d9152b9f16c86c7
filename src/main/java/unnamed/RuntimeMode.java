/*
 * Exposes the engine's run mode as a constant; getMode always returns EVALUATION, which is 0.
 */
package unnamed;

/**
 * The mode the engine runs in. Mode 0 is evaluation mode: saved files are not size-tracked and
 * the workbook shows its evaluation banner. Nothing in this build changes the mode.
 */
public class RuntimeMode
{
	public static final int EVALUATION = 0;

	private static final int mode = EVALUATION;

	public static int getMode() {
		return mode;
	}
}
