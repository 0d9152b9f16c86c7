/*
 * LITERAL's bits include DATE's, so compare flags with a constant for equality rather than testing
 * them with a mask.
 */
package unnamed;

/** What a date token converter saw at the last token: DATE (0x10) for a date part, LITERAL (0x30) otherwise. */
public class TokenInfo {
    public static final int DATE = 0x10;
    public static final int LITERAL = 0x30;

    public int flags;
}
