/*
 * Reports itself inactive, and copying from another extension changes nothing here.
 */
package unnamed;

/**
 * The extension of a drawing that has no OpenXML-only data.
 */
public class EmptyShapeExtension extends ShapeExtension {
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void copyFrom(ShapeExtension source) {
    }
}
