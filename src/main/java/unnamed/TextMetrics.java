/*
 * Converts design units to sizes by the unitsPerEm ratio; subclasses supply the text width
 * measurement.
 */
package unnamed;

/** Metrics of a face in design units; sizes are em sizes in any unit, results come in that unit. */
public abstract class TextMetrics {
    /** Design units per em. */
    public float unitsPerEm = 2048f;
    /** Baseline-to-baseline distance in design units. */
    public float lineSpacing;

    public float scaleUnits(float units, float size) {
        // 1024 units at size 12 with 2048 units per em give 6; a unitsPerEm of 0 gives infinity or
        // NaN.
        return units * size / unitsPerEm;
    }

    public abstract float measureWidth(String text, float size);
}
