/*
 * Static helpers for string builders and sequential numbering in a map.
 */
package unnamed;

import java.util.HashMap;

/** Small helpers of the copy code. */
public class CommonUtils
{
	public static StringBuilder builder(String start) {
		return new StringBuilder(start);
	}

	/** Maps key to base + value and returns the next value (value + step). */
	public static int putSequential(int base, HashMap map, int key, int value, int step) {
		// With base 100, value 5 and step 2, key maps to 105 and 7 is returned for the next call.
		map.put(key, base + value);
		return value + step;
	}
}
