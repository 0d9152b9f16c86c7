/*
 * Fixed integer resource identifiers for four color picker views, kept as compile-time constants.
 */
package unnamed;

public final class ColorPickerResourceIds {
    public static final int colorpickerview__color_panel_new = 2131361957;
    public static final int colorpickerview__color_panel_old = 2131361958;
    public static final int colorpickerview__color_picker_view = 2131361959;
    public static final int colorpickerview__preference_preview_color_panel = 2131361960;
}
