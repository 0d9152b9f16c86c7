/*
 * Keeps flag bits in one int: the low 16 bits hold each flag's value and the high 16 bits mark
 * which flags were set at all. This lets getFlagOr fall back to a caller default for flags never
 * set.
 */
package unnamed;

public class FontFlags {
    public void setFlagBit(final int flag, final boolean state) {
        // Setting flag 0x0002 to true adds 0x00020002. Setting it to false still marks it as set
        // but clears its value bit.
        flags |= (flag << 16);
        if (state) {
            flags |= flag;
        } else {
            flags &= (~flag);
        }
    }

    // Marks flag 0x40 as explicitly set and stores the given style.
    public void setLocked(final int Style) {
        setFlagMask(0x0040);
        this.style = Style;
    }

    public boolean getFlagOr(final int flag, final boolean altFlag) {
        return (hasFlag(flag) ? ((flag & flags) != 0) : altFlag);
    }

    public boolean hasFlag(final int flag) {
        return ((flag << 16) & flags) != 0;
    }

    public void setFlagMask(final int flagMask) {
        flags |= (flagMask << 16);
    }

    public int[] values = new int[0];

    public int weight = 0;
    public String language = "en-US";
    public String region = "US";
    public String caption = "Powered by Bing";
    public String title = null;

    public int alignment = 0;
    public int spacing = 0;
    public int style;
    // The upper 16 bits mark which of the lower flag bits were set explicitly.
    public int flags;
}
