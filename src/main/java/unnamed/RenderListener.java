/*
 * A one-method callback; implementers receive the AbstractGraphics through attach.
 */
package unnamed;

/** Told about a graphics once it is set up. */
public interface RenderListener {
    void attach(AbstractGraphics graphics);
}
