/*
 * Holds the DPI, the state and the two renderers used to draw a chart or one of its elements.
 * dispose releases the renderer at most once. getState reports 1 whenever mode is 0, and isActive
 * treats that value as inactive.
 */
package unnamed;

public class DrawingContext implements DrawingContextView {
    public int state = 0;
    public int dpi;
    public int mode = 1;
    public Painter renderer;
    public Property pathRenderer;
    public boolean disposed = false;
    public Object source;

    /**
     * Only sets the flag; unlike dispose, it does not release the renderer.
     */
    @Override
    public void finalize() {
        if (!disposed) {
            disposed = true;
        }
    }

    @Override
    public void dispose() {
        // The disposed flag makes repeated calls release the renderer only once.
        if (!disposed) {
            if (this.renderer != null) {
                this.renderer.release();
            }
            disposed = true;
        }
    }

    public boolean isActive() {
        // This is false whenever mode is 0, whatever value state holds.
        return getState() != 1;
    }

    @Override
    public void setDpi(int i) {
        dpi = i;
    }

    @Override
    public ChartFill getRenderer() {
        return renderer;
    }

    @Override
    public LayoutProvider getPathRenderer() {
        return pathRenderer;
    }

    @Override
    public void setState(int i) {
        state = i;
    }

    @Override
    public int getState() {
        // Mode 0 overrides any stored state, so setState has no visible effect until mode changes.
        if (this.mode == 0) {
            return 1;
        }
        return this.state;
    }

    public DrawingContext(ChartBase model, Object _source) {
        source = _source;

        // A chart drawing has no DPI of its own: the screen's is used.
        float f = ByteUtils.getDpi();
        dpi = (int) MathStringHelpers.computeMulDivAddFloat(f, 5.0f, 72.0f, 0.5f);
        this.renderer = new Painter(model);
        this.pathRenderer = new Property(model);
    }

    /** The same for an element of a chart view. */
    public DrawingContext(DrawObject host, Object _source) {
        source = _source;
        // When the host has no canvas, 96 is used as the DPI.
        float f = host.canvas == null ? 96.0f : host.canvas.dpiX;
        dpi = (int) MathStringHelpers.computeMulDivAddFloat(f, 5.0f, 72.0f, 0.5f);
        this.renderer = new Painter(host);
        this.pathRenderer = new Property(host);
    }
}
