/*
 * ABSENT is the one shared instance for a group that took no part. present tells it apart from a
 * group whose value is set.
 */
package unnamed;

/** The text a capturing group matched, or ABSENT when it took no part in the match. */
public class OptionalGroup {
    public static final OptionalGroup ABSENT = new OptionalGroup(null, false);

    public final String value;
    public final boolean present;

    public OptionalGroup(String value, boolean present) {
        this.value = value;
        this.present = present;
    }
}
