/*
 * Holds a drawing's shadow and effect count, both left null until set, and returns them unchanged.
 */
package unnamed;

/** The effects of a drawing: its shadow (null for none) and the number of effects set (null when none is). */
public class ShapeEffects {
    public OuterShadow shadow;
    public Integer count;

    public OuterShadow getSelection() {
        return shadow;
    }

    public Integer getCount() {
        return count;
    }
}
