package unnamed;

public final class AnimationHelper {

    /**
     * Both arguments are ignored, so callers get no scale change.
     */
    public static void applyScale(AnimatedDrawable drawable, float targetScale) {
        // No-op.
    }
}
