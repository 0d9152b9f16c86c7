/*
 * Delegates bounds and path iteration to the wrapped Shape in a public field, so replacing that
 * field changes what every delegated call reports. Being abstract, it leaves the other Shape
 * methods to subclasses.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

public abstract class ShapeWrapper implements Shape, Cloneable {
   public Shape shape;

   public ShapeWrapper(Shape s) {
      this.shape = s;
   }

   public Rectangle getBounds() {
      return this.shape.getBounds();
   }

   public Rectangle2D getBounds2D() {
      return this.shape.getBounds2D();
   }

   public PathIterator getPathIterator(AffineTransform t) {
      return this.shape.getPathIterator(t);
   }
}
