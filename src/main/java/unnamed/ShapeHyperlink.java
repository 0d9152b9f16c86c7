package unnamed;

public class ShapeHyperlink {
}
