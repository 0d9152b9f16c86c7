/*
 * Holds a fixed length limit used by pattern tests.
 */
package unnamed;

public class SearchSettings
{
	/** The longest text a LIKE-style pattern test compares. */
	public static final int DEFAULT_MAX_LENGTH_FOR_LIKE_TEST = 255;
}
