/*
 * DEFAULT is 96 by 96 dpi. Its fields are public and mutable, so changing them affects every user
 * of DEFAULT.
 */
package unnamed;

/**
 * Resolution of the device a drawing is rendered for.
 */
public class RenderDevice {
    public static final RenderDevice DEFAULT = new RenderDevice(96, 96);

    public int dpiX;
    public int dpiY;

    public RenderDevice(int dpiX, int dpiY) {
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }
}
