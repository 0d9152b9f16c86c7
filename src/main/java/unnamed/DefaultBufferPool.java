/*
 * A DrawingObject built on the given collection with fixed arguments 4 and 4095.
 */
package unnamed;

public class DefaultBufferPool extends DrawingObject {
    public DefaultBufferPool(ShapeCollection shapeCollection) {
        super(shapeCollection, 4, 4095, shapeCollection);
    }
}
