/*
 * Holds one mutable colour, which starts as white.
 */
package unnamed;

/** A stock device-context object (DC brush or DC pen) of an enhanced metafile; it carries a colour. */
public class DeviceObject {
    public Color2 color = Color2.white();
}
