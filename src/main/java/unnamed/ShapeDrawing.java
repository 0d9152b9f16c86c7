package unnamed;

public class ShapeDrawing {
}
