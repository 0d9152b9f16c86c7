/*
 * Holds a shape's effect settings, created when first asked for.
 */
package unnamed;

/** The effects (glow, soft edges, reflection) of a shape. */
public class EffectFormat {
    private ShapeEffect effect;

    public ShapeEffect getEffect() {
        // The effect is created on first call, so getEffect never returns null.
        if (effect == null)
            effect = new ShapeEffect();
        return effect;
    }
}
