package unnamed;

public class ShapeLocator {
}
