package unnamed;

public class CellRange2 {
}
