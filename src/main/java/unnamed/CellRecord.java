package unnamed;

public class CellRecord {
}
