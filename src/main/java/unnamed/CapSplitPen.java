/*
 * Holds the three results of splitting a pen, as public fields set by callers.
 */
package unnamed;

/** A pen split for drawing with custom caps: the pen without them (first) and its start (second) and end (third) caps. */
public class CapSplitPen {
    public GraphicsPen first;
    public Geometry second;
    public Geometry third;
}
