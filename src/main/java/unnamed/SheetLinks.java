package unnamed;

public class SheetLinks {
}
