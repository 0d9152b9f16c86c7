/*
 * Names an animated property by a path of layer and content names, passing the keys straight to
 * KeyPath.
 */
package unnamed;

import com.airbnb.lottie.model.KeyPath;

/** A path of layer/content names addressing an animated property: lottie's KeyPath. */
public class Child extends KeyPath {
    public Child(String... keys) {
        super(keys);
    }
}
