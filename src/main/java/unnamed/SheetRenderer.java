package unnamed;

public class SheetRenderer {
}
