package unnamed;

public class ShapeExtension {
}
