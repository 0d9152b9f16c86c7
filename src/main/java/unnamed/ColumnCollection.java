package unnamed;

public class ColumnCollection {
}
