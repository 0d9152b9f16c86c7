/*
 * Callback that produces a V from an AnimationJsonReader and a float scale.
 */
package unnamed;

public interface ValueFunction<V> {
    V evaluate(AnimationJsonReader reader, float scale);
}
