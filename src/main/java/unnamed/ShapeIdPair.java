package unnamed;

public class ShapeIdPair {
}
