/*
 * Holds mutable export settings, all public fields read directly by the caller, and turns the dpi
 * fields into a render device through createDevice.
 */
package unnamed;

import java.util.HashMap;

/**
 * Options of rendering a drawing or chart to an image. format picks the image type (20 and 22
 * are metafiles); a custom dpi replaces the default device resolution.
 */
public class RenderOptions {
    public int format;
    public boolean customDpi;
    /**
     * Read only when customDpi is set; both axes start at 96.
     */
    public int dpiX = 96;
    public int dpiY = 96;
    public boolean smooth;
    public boolean transparentBackground;
    public boolean highQuality;
    public int resolution;
    public boolean cropToShape;
    public boolean printMode;
    /**
     * A raw HashMap that starts empty; this class fixes no key or value types.
     */
    public HashMap renderingHints = new HashMap();
    public Object source;
    public Object target;

    public RenderOptions() {
    }

    public RenderOptions(Object source, Object target) {
        this.source = source;
        this.target = target;
    }

    /**
     * With customDpi false the shared DEFAULT device is returned and dpiX/dpiY are ignored; with
     * it true a new device is built on each call, e.g. dpiX 300 and dpiY 300 give a 300 by 300
     * device.
     */
    public RenderDevice createDevice() {
        return customDpi ? new RenderDevice(dpiX, dpiY) : RenderDevice.DEFAULT;
    }
}
