package unnamed;

public class ArrowShape {
}
