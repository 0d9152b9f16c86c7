/*
 * A mutable holder of whatever the setters pass, with no checks. The line Property is made from
 * drawObject once and handed out by getRenderer. Defaults are visible and enabled true, mode 2,
 * level 1 and both amounts 0.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The statistics drawn for a series of a chart view (trend line or error bars), made on first use:
 * its line, whether it shows, its mode, amounts and level, and the samples and values it is given.
 */
public class Emitter implements StatsSink {
    public final DrawObject drawObject;
    public final UiElement owner;
    public final Property line;
    public boolean active;
    public boolean visible = true;
    public boolean enabled = true;
    public int mode = 2;
    public double ratio;
    public double secondRatio;
    public int level = 1;
    /**
     * Both lists keep every appended item in call order; nothing here clears them.
     */
    public final ArrayList<Object> samples = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public Emitter(DrawObject drawObject, UiElement owner) {
        this.drawObject = drawObject;
        this.owner = owner;
        this.line = new Property(drawObject);
    }

    public ChartLine getRenderer() {
        return line;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /** The second amount (the minus side of error bars). */
    public void setSecondRatio(double ratio) {
        this.secondRatio = ratio;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Appends rather than replaces, so repeated calls pile up; a null list throws
     * NullPointerException from addAll.
     */
    public void appendSamples(ArrayList samples) {
        this.samples.addAll(samples);
    }

    public void appendValues(ArrayList values) {
        this.values.addAll(values);
    }
}
