/*
 * Carries a workbook's write settings. limits exists from construction, and passwords stays null
 * until set.
 */
package unnamed;

/** How a workbook is written: the limit on the items written, and the passwords of the parts it protects (null: none). */
public class SaveSettings {
    public final Limits limits = new Limits();
    public String[] passwords;

    public static class Limits {
        /**
         * Integer.MAX_VALUE by default, so nothing is cut off.
         */
        public int maxCount = Integer.MAX_VALUE;
    }
}
