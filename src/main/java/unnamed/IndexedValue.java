package unnamed;

public class IndexedValue {
}
