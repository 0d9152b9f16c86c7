package unnamed;

public class ShapeStyleRefs {
}
