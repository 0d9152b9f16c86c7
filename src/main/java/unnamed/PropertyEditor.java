/*
 * Holds an editable copy of a property set: the constructor copies source into a fresh target,
 * edits go to target, and apply copies target back over source, as often as it is called.
 */
package unnamed;

/**
 * Edits a copy of a property set; apply() writes the copy back.
 */
public class PropertyEditor {
    public ShapeValue.Properties source;
    public ShapeValue.Properties target = new ShapeValue.Properties();

    public PropertyEditor(ShapeValue.Properties source) {
        this.source = source;
        target.copyFrom(source);
    }

    public void apply() {
        source.copyFrom(target);
    }
}
