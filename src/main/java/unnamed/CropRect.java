package unnamed;

/** How much of a picture is cut off at each side, as fractions of its width and height. */
public class CropRect {
    public double left;
    public double top;
    public double right;
    public double bottom;

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }
}
