package unnamed;

public class Side {
}
