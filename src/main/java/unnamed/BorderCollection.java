package unnamed;

public class BorderCollection {
}
