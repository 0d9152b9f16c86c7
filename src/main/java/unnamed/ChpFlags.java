/*
 * Defines bit masks for three separate ChpProps fields: flags, underlineCode and fontFlags. A mask
 * only has meaning against its own field. That is why equal values such as BOLD and UNDERLINE,
 * both 0x1, do not collide.
 */
package unnamed;

/** The bits of ChpProps: flags (on/off character properties), underlineCode and fontFlags. */
public final class ChpFlags {
    /**
     * Each on/off property is one distinct bit of flags, from bit 0 (0x1) up to bit 17 (0x20000).
     */
    public static final FlagField BOLD = new FlagField(0x1);
    public static final FlagField ITALIC = new FlagField(0x2);
    public static final FlagField STRIKE = new FlagField(0x4);
    public static final FlagField HIDDEN = new FlagField(0x8);
    public static final FlagField SMALL_CAPS = new FlagField(0x10);
    public static final FlagField COMPLEX_BOLD = new FlagField(0x20);
    public static final FlagField COMPLEX_ITALIC = new FlagField(0x40);
    public static final FlagField IMPRINT = new FlagField(0x80);
    public static final FlagField ENGRAVE = new FlagField(0x100);
    public static final FlagField OUTLINE_ALT = new FlagField(0x200);
    public static final FlagField SHADOW_ALT = new FlagField(0x400);
    public static final FlagField VANISH = new FlagField(0x800);
    public static final FlagField WEB_HIDDEN = new FlagField(0x1000);
    public static final FlagField DOUBLE_STRIKE = new FlagField(0x2000);
    public static final FlagField OUTLINE = new FlagField(0x4000);
    public static final FlagField SHADOW = new FlagField(0x8000);
    public static final FlagField EMBOSS = new FlagField(0x10000);
    public static final FlagField SPECIAL = new FlagField(0x20000);

    /** In underlineCode: underline on. */
    public static final FlagField UNDERLINE = new FlagField(0x1);

    /** In fontFlags: the colour index (low byte) and whether one is set. */
    public static final FlagField ICO_MASK = new FlagField(0xFF);
    public static final FlagField ICO_FLAG = new FlagField(0x100);
}
