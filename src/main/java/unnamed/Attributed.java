package unnamed;

public class Attributed {
}
