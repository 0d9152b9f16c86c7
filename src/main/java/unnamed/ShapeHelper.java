package unnamed;

public class ShapeHelper {
}
