package unnamed;

public class CellArea {
}
