package unnamed;

public class LayoutPainter {
}
