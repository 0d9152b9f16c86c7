package unnamed;

public class RowHeights {
}
