package unnamed;

public class ObjectMargins {
}
