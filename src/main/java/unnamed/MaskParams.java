package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

/**
 * Immutable description of one animation mask: its combine mode (add, subtract, intersect or
 * none), its animatable shape path and opacity, and whether it is inverted.
 */
public class MaskParams {
  public enum MaskMode {
    MASK_MODE_ADD,
    MASK_MODE_SUBTRACT,
    MASK_MODE_INTERSECT,
    MASK_MODE_NONE
  }

  public final MaskMode mode;
  public final AnimatableShapeValue pathData;
  public final AnimatableIntegerValue opacity;
  public final boolean inverted;

  public MaskParams(MaskMode mode, AnimatableShapeValue pathData, AnimatableIntegerValue opacity, boolean inverted) {
    this.mode = mode;
    this.pathData = pathData;
    this.opacity = opacity;
    this.inverted = inverted;
  }
}
