/*
 * Classifies a number format rule. The result is -1 when the rule is raw or has condition or
 * alternate text, or when its format string contains any character besides '.', '0' and '#'.
 * Otherwise the result is 0.
 */
package unnamed;

public class NumberFormatRule extends IndexProvider {

    public String conditionText;
    public String alternateText;
    public String localeTag;
    public boolean isRaw = false;

    @Override
    public int classify() {
        if (isRaw || alternateText != null || conditionText != null) {
            return -1;
        } else {
            // A missing format string counts as simple.
            if (this.formatString == null) {
                return 0;
            }
            // Scans from the end; e.g. "#,##0.00" returns -1 on reaching the comma, while "0.00"
            // returns 0.
            for (int counter = this.formatString.length() - 1; counter > -1; counter--) {
                char c = this.formatString.charAt(counter);
                switch (c) {
                    case '.':
                    case '0':
                    case '#': {
                        continue;
                    }
                    default:
                        return -1;
                }
            }
            return 0;
        }
    }

    @Override
    public int getKind() {
        return 4;
    }
}
