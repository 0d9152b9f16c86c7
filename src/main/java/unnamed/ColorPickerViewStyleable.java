/*
 * Holds the attribute id array for the color picker view styleable, plus the index of each
 * attribute within that array.
 */
package unnamed;

public final class ColorPickerViewStyleable {
    public static final int[] colorpickerview__ColorPickerView = new int[]{2130968628, 2130968629, 2130968675, 2130969418};
    /**
     * Each index below picks an entry of the array above; for example, borderColor is index 2.
     */
    public static final int colorpickerview__ColorPickerView_alphaChannelText = 0;
    public static final int colorpickerview__ColorPickerView_alphaChannelVisible = 1;
    public static final int colorpickerview__ColorPickerView_borderColor = 2;
    public static final int colorpickerview__ColorPickerView_sliderColor = 3;
}
