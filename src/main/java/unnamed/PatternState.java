/*
 * Holds what a number pattern was parsed into. scale starts at 1, and the two positions start at
 * -1, meaning no decimal point or exponent was found.
 */
package unnamed;

/**
 * What a number pattern was parsed into: the scale applied to values (100 for a percent, 0.001 per
 * trailing comma), the fraction digit count, the positions of the decimal point and the exponent in
 * the pattern, and option bits. Each option keeps a "set" mark in its high half and its value in
 * the low half; option 4 is thousands grouping, 8 parentheses for negatives.
 */
public class PatternState {
    public double scale = 1.0;
    public byte fractionDigits;
    public short decimalPosition = -1;
    public short exponentPosition = -1;
    public int options;

    /**
     * addOption(4, true) sets the mark bit 4 << 16 and the value bit 4, giving 0x40004; a later
     * addOption(4, false) keeps the mark and clears the value, leaving 0x40000. isSet and
     * hasGrouping read only the value bits.
     */
    public void addOption(int option, boolean value) {
        options |= option << 16;
        if (value) {
            options |= option;
        } else {
            options &= ~option;
        }
    }

    public boolean isSet(int option) {
        return (options & option) != 0;
    }

    public boolean hasGrouping() {
        return (options & 4) != 0;
    }
}
