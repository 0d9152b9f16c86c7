package unnamed;

public class GenericShape {
}
