package unnamed;

/** A parsed shape that makes the content drawing it in a layer. */
public interface ShapeContentFactory {
    Content createContent(AnimationContext animationContext, DrawableContent layer);
}
