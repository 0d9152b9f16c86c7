package unnamed;

public class ObjectRecord {
}
