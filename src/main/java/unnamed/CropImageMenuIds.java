/*
 * Holds a single fixed integer resource identifier for the crop image menu.
 */
package unnamed;

public final class CropImageMenuIds {
    public static final int crop_image_menu = 2131623939;
}
