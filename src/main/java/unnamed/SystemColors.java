/*
 * Holds a table from indices 0 to 24 to colours, read once from the platform's AWT system colours
 * when the class loads. It also offers small null-tolerant helpers for testing and comparing
 * Color2 values and for reading their code bytes.
 */
package unnamed;

import java.awt.SystemColor;
import java.util.HashMap;

public class SystemColors {

    /**
     * Public and mutable; every entry except index 12 depends on the desktop settings seen when
     * the class is first loaded, while index 12 is a fixed ARGB value.
     */
    public static HashMap<Integer, Color2> systemColors = new HashMap<>();

    static
    {
        systemColors.put(0, Color2.of(SystemColor.scrollbar.getRGB()));
        systemColors.put(1, Color2.of(SystemColor.desktop.getRGB()));
        systemColors.put(2, Color2.of(SystemColor.activeCaption.getRGB()));
        systemColors.put(3, Color2.of(SystemColor.inactiveCaption.getRGB()));
        systemColors.put(4, Color2.of(SystemColor.menu.getRGB()));
        systemColors.put(5, Color2.of(SystemColor.window.getRGB()));
        systemColors.put(6, Color2.of(SystemColor.windowBorder.getRGB()));

        systemColors.put(7, Color2.of(SystemColor.menuText.getRGB()));
        systemColors.put(8, Color2.of(SystemColor.windowText.getRGB()));
        systemColors.put(9, Color2.of(SystemColor.activeCaptionText.getRGB()));
        systemColors.put(10, Color2.of(SystemColor.activeCaptionBorder.getRGB()));
        systemColors.put(11, Color2.of(SystemColor.inactiveCaptionBorder.getRGB()));
        systemColors.put(12, Color2.of(0xFFABABAB));
        systemColors.put(13, Color2.of(SystemColor.textHighlight.getRGB()));
        systemColors.put(14, Color2.of(SystemColor.textHighlightText.getRGB()));
        systemColors.put(15, Color2.of(SystemColor.control.getRGB()));
        systemColors.put(16, Color2.of(SystemColor.controlShadow.getRGB()));
        systemColors.put(17, Color2.of(SystemColor.textInactiveText.getRGB()));
        systemColors.put(18, Color2.of(SystemColor.controlText.getRGB()));
        systemColors.put(19, Color2.of(SystemColor.inactiveCaptionText.getRGB()));

        systemColors.put(20, Color2.of(SystemColor.controlLtHighlight.getRGB()));
        systemColors.put(21, Color2.of(SystemColor.controlDkShadow.getRGB()));
        systemColors.put(22, Color2.of(SystemColor.controlHighlight.getRGB()));
        systemColors.put(23, Color2.of(SystemColor.infoText.getRGB()));
        systemColors.put(24, Color2.of(SystemColor.info.getRGB()));
    }

    public static int getRed(Color2 color) {
        return color.getRed();
    }

    public static boolean isUnset(Color2 color2)
    {
        // A null colour counts as unset, the same as one whose unset flag is true.
        return ((color2 == null) || color2.unset);
    }

    /**
     * Treats null like an unset colour: both null gives true, null against an unset colour gives
     * true, and null against a set colour gives false; two non-null colours are compared with
     * equals alone, so two unset colours that differ still give false.
     */
    public static boolean areEqualOrUnset(Color2 color1, Color2 color2) {

        if(color1 == null)
        {
            return ((color2 == null) || color2.unset);
        }

        if(color2 == null)
        {
            return color1.unset;
        }

        return color1.equals(color2);
    }

    public static byte getTypeCode(Color2 color)
    {
        return color.typeByte();
    }

    public static byte getFlagsCode(Color2 color)
    {
        return color.flagsByte();
    }
}
