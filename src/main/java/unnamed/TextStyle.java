/*
 * Drawing object built in a shape collection, passed to its superclass twice with fixed arguments.
 */
package unnamed;

public class TextStyle extends DrawingObject {
    public String comment;

    public TextStyle(ShapeCollection Iterable2) {
        super(Iterable2, 32, 4095, Iterable2);
    }
}
