package unnamed;

public class ShapeGroupFrame {
}
