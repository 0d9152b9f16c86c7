package unnamed;

public class ShapeContainer {
}
