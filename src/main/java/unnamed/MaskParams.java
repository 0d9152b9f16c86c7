package unnamed;

/**
 * Immutable description of one mask: how it combines, its path, its opacity and whether it is
 * inverted.
 */
public class MaskParams {
  public enum MaskMode {
    MASK_MODE_ADD,
    MASK_MODE_SUBTRACT,
    MASK_MODE_INTERSECT,
    MASK_MODE_NONE
  }

  public final MaskMode mode;
  public final ShapePathValue pathData;
  public final IntegerValue opacity;
  public final boolean inverted;

  public MaskParams(MaskMode mode, ShapePathValue pathData, IntegerValue opacity, boolean inverted) {
    this.mode = mode;
    this.pathData = pathData;
    this.opacity = opacity;
    this.inverted = inverted;
  }
}
