package unnamed;

public class Size2D {
}
