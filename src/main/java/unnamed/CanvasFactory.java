/*
 * Builds a metafile canvas: it fills drawing attributes from the device's resolution, the size and
 * the format, makes a DefaultCanvas that writes to out, and hands that canvas to a MetafileCanvas
 * together with the widget and context.
 */
package unnamed;

/** Makes the canvas a drawing widget is painted on, at the device's resolution in the options' format. */
public class CanvasFactory {

    /** kind 2 records vector drawing (a metafile canvas), the only kind drawings use. */
    public static MetafileCanvas create(int kind, int width, int height, RenderDevice device, RenderOptions options, ByteStream out, Widget widget, RenderContext context) {
        Attributes settings = new Attributes();
        // The options' format is used when options are given; otherwise kind is used as the
        // format.
        settings.format = options != null ? options.format : kind;
        settings.dpiX = device.dpiX;
        settings.dpiY = device.dpiY;
        settings.pixelWidth = width;
        settings.pixelHeight = height;
        AbstractGraphics graphics = new DefaultCanvas(width, height, ChartStyle.getDefault(), settings, out, null, null);
        return new MetafileCanvas(width, height, graphics, widget, context);
    }
}
