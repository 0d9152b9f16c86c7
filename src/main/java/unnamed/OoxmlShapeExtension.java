/*
 * isActive always reports true. copyFrom takes only the xml string, and only from another
 * OoxmlShapeExtension. The owner is never copied, and other sources are ignored.
 */
package unnamed;

/**
 * OpenXML-only data of a drawing: the raw XML of its shape element, kept to be written back.
 */
public class OoxmlShapeExtension extends ShapeExtension {
    public DrawingObject owner;
    public String xml;

    public OoxmlShapeExtension(DrawingObject owner) {
        this.owner = owner;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void copyFrom(ShapeExtension source) {
        if (source instanceof OoxmlShapeExtension) {
            xml = ((OoxmlShapeExtension) source).xml;
        }
    }
}
