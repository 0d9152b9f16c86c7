package unnamed;

public class TableEntry {
}
