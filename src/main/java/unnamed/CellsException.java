package unnamed;

public class CellsException {
}
