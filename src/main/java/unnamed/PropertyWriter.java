/*
 * Pairs a drawing with the property set written into, holding both as final references.
 */
package unnamed;

/** Writes into the property set of a drawing (DrawingObject.createPropertyWriter). */
public class PropertyWriter {
    public final DrawingObject owner;
    public final PropertySet properties;

    public PropertyWriter(DrawingObject owner, PropertySet properties) {
        this.owner = owner;
        this.properties = properties;
    }
}
