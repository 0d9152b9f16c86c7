/*
 * Describes a named, indexed Lottie shape that builds its drawable content on demand by wrapping
 * itself in a ShapeRenderContent. toString reports only the name and index.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public class ShapePath implements ShapeContentFactory {
  public final String name;
  public final int index;
  public final AnimatableShape c;
  public final boolean d;

  public ShapePath(String name, int index, AnimatableShape source, boolean flag) {
    this.name = name;
    this.index = index;
    this.c = source;
    this.d = flag;
  }

  @Override public Content createContent(LottieDrawable animationContext, DrawableContent drawableContent) {
    // The new content gets this object itself, so it reads the shape fields from here rather than
    // from copies.
    return new ShapeRenderContent(animationContext, drawableContent, this);
  }

  @Override
  public String toString() {
    return "ShapePath{" +
        "name=" + name +
        ", index=" + index +
        '}';
  }
}
