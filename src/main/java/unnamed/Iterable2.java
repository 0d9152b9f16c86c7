package unnamed;

public class Iterable2 {
}
