package unnamed;

public class Property {
}
