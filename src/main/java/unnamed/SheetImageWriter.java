package unnamed;

public class SheetImageWriter {
}
