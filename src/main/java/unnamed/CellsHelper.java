package unnamed;

public class CellsHelper {
}
