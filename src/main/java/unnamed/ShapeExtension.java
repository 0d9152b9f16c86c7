/*
 * Implemented by drawing data that can report whether it is active and copy itself from another
 * extension.
 */
package unnamed;

/**
 * Extra data a drawing keeps for the OpenXML format. Only an active extension is written and
 * copied.
 */
public abstract class ShapeExtension {
    public abstract boolean isActive();

    public abstract void copyFrom(ShapeExtension source);
}
