/*
 * Holds per-object display state for a payload: size specs, timing, text and shape formats, each
 * created on first need. ensureWidthSpec and ensureHeightSpec attach a newly made spec to a
 * DrawingObject payload, copyFrom duplicates another state through those paths, and prepareTiming
 * and prepareLabel finish raw timing or label data before returning it.
 */
package unnamed;

public class WidgetState
{
    public WidthSpec widthSpec;
    public HeightSpec heightSpec;
    public TimingSpec timing;
    public String tag;
    public TextSpec text;
    public String hint;
    public Workbook host;
    public Object payload;
    /** The shape formats, made when first asked for. */
    public FillFormat fillFormat;
    public LineFormat lineFormat;
    public ShadowFormat shadowFormat;
    public EffectFormat effectFormat;

    /**
     * Releases the payload only for code 0 sent with this state's own width spec, and only when
     * the payload is a AreaFormat.
     */
    public void onMessage(int code, Object arg)
    {
        Object obj = this.payload;

        if (code == 0 && arg == widthSpec && obj != null && obj instanceof AreaFormat)
            ((AreaFormat)obj).release();
    }

    /**
     * text, timing and heightSpec are replaced with fresh copies only when other has them;
     * otherwise this state keeps its own. Width goes through setWidth, so no spec is made when the
     * values already match, and the detail copy runs only when both states have a width spec: from
     * a width-0 spec into a state with none, nothing is copied.
     */
    public void copyFrom(WidgetState other, SheetLinkMapper ctx)
    {
        int val;

        if (other.text != null)
        {
            text = new TextSpec(this);
            text.copyFrom(other.text, ctx);
        }

        if (other.timing != null)
        {
            timing = new TimingSpec(this);
            timing.copyFrom(other.timing, ctx);
        }

        setWidth(other.getWidth());

        if (other.widthSpec != null && widthSpec != null)
            widthSpec.copyFrom(other.widthSpec, ctx);

        if (other.heightSpec != null)
        {
            heightSpec = new HeightSpec(this);
            heightSpec.copyFrom(other.heightSpec, ctx);
        }

        // Compares with other's height after the copy and sets it only on a difference, which also
        // creates a height spec when this state lacks one.
        val = other.getHeight();

        if (getHeight() != val)
            ensureHeightSpec().setValue(val);

        tag = other.tag;
    }

    public TimingSpec prepareTiming()
    {
        TimingSpec obj;

        // Timing is created if missing, but the work below runs only when a sequence or cues are
        // pending.
        if (timing == null)
            timing = new TimingSpec(this);

        obj = timing;

        if (obj.sequence != null || obj.cues != null)
        {
            CanvasUtil.initTiming(timing);
            Object owner = payload;

            if (owner instanceof DrawingObject)
            {
                DrawingObject dobj = (DrawingObject)owner;

                if (dobj.isGroup() && dobj.getParentGroup() != null)
                {
                    // propagate this group's delay to every child
                    for (DrawingObject drawobj : (Iterable<DrawingObject>)dobj.getParentGroup().children)
                    {
                        // The loop walks the members of dobj's parent group, skips dobj itself,
                        // and gives each a WidgetState and runs its prepareTiming first.
                        if (drawobj == dobj)
                            continue;

                        if (drawobj.widgetState == null)
                            drawobj.widgetState = new WidgetState(drawobj.sheet.workbook.workbookSettings, drawobj);

                        TimingSpec timing2 = drawobj.widgetState.prepareTiming();
                        double millis;

                        if (timing.delay != null)
                            millis = ByteUtils.toDouble(timing.delay.millis);
                        else
                            millis = 0.0D;

                        // A member lacking delay or duration first gets default entries before its
                        // delay millis is overwritten.
                        if (timing2.delay == null)
                        {
                            TimingValue value = timing2.ensureDelay();
                            value.kind = 46;
                            value.setMode(1);
                        }

                        if (timing2.duration == null)
                        {
                            TimingCount count = timing2.ensureDuration();
                            count.kind = 25;
                            count.setMode(1);
                            TimingCount count2 = timing2.ensureDuration();
                            count2.unit = 5;
                            count2.setMode(2);
                        }

                        TimingValue value = timing2.ensureDelay();
                        int mode = Booleans.mode;
                        value.millis = (int)(millis * 60000.0D);
                        value.setMode(4);
                    }
                }
                else if (dobj.isInGroup())
                {
                    // A grouped object with no repeat, delay or duration of its own takes all
                    // three from the parent group's styles; the same objects are shared, not
                    // copied.
                    if (timing.repeat == null && timing.delay == null && timing.duration == null)
                    {
                        TimingSpec holder = dobj.getParentGroup().getStyles();
                        timing.repeat = holder.repeat;
                        timing.delay = holder.delay;
                        timing.duration = holder.duration;
                    }
                }
            }
        }

        return timing;
    }

    public TextSpec prepareLabel()
    {
        TextSpec obj;

        if (text == null)
            text = new TextSpec(this);

        obj = text;

        // The raw text is parsed once and then cleared, so later calls return the parsed spec
        // without reading again.
        if (obj.text != null)
        {
            TextReader wi = new TextReader(obj.text, false);
            wi.seek(0);
            CanvasUtil.readLabel(wi, obj);
            wi.close();
            obj.text = null;
        }

        return text;
    }

    public WidgetState(Workbook workbook, Object obj)
    {
        host = workbook;
        payload = obj;
    }

    public FillFormat getFillFormat()
    {
        if (fillFormat == null)
            fillFormat = new FillFormat(null);
        return fillFormat;
    }

    public LineFormat getLineFormat()
    {
        if (lineFormat == null)
            lineFormat = new LineFormat();
        return lineFormat;
    }

    public ShadowFormat getShadowFormat()
    {
        if (shadowFormat == null)
            shadowFormat = new ShadowFormat();
        return shadowFormat;
    }

    public EffectFormat getEffectFormat()
    {
        if (effectFormat == null)
            effectFormat = new EffectFormat();
        return effectFormat;
    }

    public int getWidth()
    {
        return widthSpec == null ? 0 : widthSpec.getValue();
    }

    public void setWidth(int val)
    {
        // Returns early when the value matches, so setting 0 on a state with no width spec creates
        // none.
        if (getWidth() == val)
            return;

        ensureWidthSpec().setValue(val);
    }

    public int getHeight()
    {
        WidthSpec spec = heightSpec;
        return spec == null ? 0 : spec.getValue();
    }

    public WidthSpec ensureWidthSpec()
    {
        // A DrawingObject payload gets the spec attached only when it is created here; later calls
        // return the same spec.
        if (widthSpec == null)
        {
            WidthSpec obj = new WidthSpec(this);
            widthSpec = obj;
            Object owner = this.payload;
            if (owner instanceof DrawingObject)
                CanvasUtil.attachWidthSpec((DrawingObject)owner, obj);
        }

        return widthSpec;
    }

    public HeightSpec ensureHeightSpec()
    {
        if (heightSpec == null)
        {
            HeightSpec obj = new HeightSpec(this);
            heightSpec = obj;
            Object owner = payload;
            if (owner instanceof DrawingObject)
                CanvasUtil.attachHeightSpec((DrawingObject)owner, obj);
        }

        return heightSpec;
    }
}
