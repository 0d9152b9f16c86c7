package unnamed;

public class Attribute {
}
