/*
 * Holds a start point and an angle; it is marked closed with angle zero on creation.
 */
package unnamed;

public class Offset extends Geometry {
    public float angle = 0;
    public float startX;
    public float startY;
    public boolean closed;

    public Offset(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
        closed = true;
    }
}
