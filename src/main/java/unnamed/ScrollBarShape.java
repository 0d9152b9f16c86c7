package unnamed;

public class ScrollBarShape {
}
