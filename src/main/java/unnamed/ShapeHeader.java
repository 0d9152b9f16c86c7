package unnamed;

public class ShapeHeader {
}
