/*
 * Holds one flag, true when assertions are disabled for this class.
 */
package unnamed;

public class AssertionSettings {
    static final boolean assertionsOff = !AssertionSettings.class.desiredAssertionStatus();
}
