package unnamed;

public class CellLinks {
}
