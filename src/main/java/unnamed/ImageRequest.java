/*
 * Holds a per-source render request whose font size and colour are worked out lazily from the
 * source object, falling back to the owning scene. The size is cached in the size field on first
 * lookup. setSize overrides the size, and setTarget overrides the colour and turns off colour
 * lookup. Copied entries go into children, and releaseResources runs once.
 */
package unnamed;

public class ImageRequest implements Request2 {

    public Object source;

    public String key;

    public Font2 size;

    public int priority;

    /**
     * While true, getTarget ignores the target field and reads the colour from the source or the
     * owner.
     */
    public boolean useDefaultTarget = true;

    public Color2 target;

    public ExclusiveFlags options;

    public int index;

    public LegendKeyLine transformation;

    public ColumnRef callback;

    public boolean cancelled;

    public boolean hasValidKey() {
        return MathUtil.isValid(key);
    }

    /**
     * Resolves and caches size on first call. When top or bottom alignment is set it returns a
     * copy at 70 percent, so size 10 becomes 7; the cached value stays unscaled.
     */
    public Font2 getScaledSize() {
        if (size == null) {
            if (source instanceof ChartSceneLegend) {
                size = ((ChartSceneLegend) source).attributes.getFont();
            } else if (source instanceof SceneDataTable) {
                size = ((SceneDataTable) source).getFont();
            } else {
                // The source is neither a legend nor a data table, so the size comes from the
                // owning scene's render area and owner must already be set.
                size = MathUtil.toFont(owner.getRenderArea());
            }
        }
        if (options.alignBottom || options.alignTop) {
            return new Font2(
                size.family,
                size.getSize() * 0.7f,
                size.getStyle()
            );
        } else {
            return size;
        }
    }

    public Font2 getCachedSize() {
        if (size == null) {
            if (source instanceof ChartSceneLegend) {
                size = ((ChartSceneLegend) source).attributes.getFont();
            } else if (source instanceof SceneDataTable) {
                size = ((SceneDataTable) source).getFont();
            } else {
                size = MathUtil.toFont(owner.getRenderArea());
            }
        }
        return size;
    }

    public Color2 getTarget() {
        if (useDefaultTarget) {
            if (source instanceof ChartSceneLegend) {
                return ((ChartSceneLegend) source).attributes.getColor();
            } else if (source instanceof SceneDataTable) {
                return ((SceneDataTable) source).getColor();
            } else {
                return owner.viewport.getColor();
            }
        }
        return target;
    }

    public Style children = new Style();

    public boolean hasPending() {
        return children.count() > 0;
    }

    /**
     * Adds one child per entry name, resolving the scaled size and colour again for every entry.
     */
    public void copyEntries(Style entries) {
        for (int i = 0; i < entries.count(); i++) {
            RequestEntry entry = entries.get(i);
            this.children.add(entry.getName(), getScaledSize(), getTarget(), options, 2);
        }
    }

    public ImageRequest(Scene owner, Object source, int index) {
        this.owner = owner;
        this.source = source;
        this.index = index;
        this.cancelled = false;
        this.useDefaultTarget = true;
        this.options = new ExclusiveFlags();
    }

    @Override
    public void setSize(Font2 size) {
        this.size = size;
    }

    @Override
    public void setTarget(Color2 target) {
        // Clearing the flag makes getTarget return this explicit colour from then on.
        useDefaultTarget = false;
        this.target = target;
    }

    public boolean released = false;

    /**
     * The released flag lets the body run once, whichever of onDetach or finalize calls it first.
     */
    public void releaseResources(boolean disposeResources) {
        if (!released) {
            if (disposeResources) {
                Font2 size = this.size;
                if (size != null && size == null) {
                    throw null;
                }
            }
            this.released = true;
        }
    }

    public Scene owner;

    @Override
    public void onDetach() {
        releaseResources(true);
    }

    @Override
    public void finalize() {
        releaseResources(false);
    }

    @Override
    public ExclusiveFlags getOptions() {
        return options;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
