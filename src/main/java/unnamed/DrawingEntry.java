package unnamed;

public class DrawingEntry {
}
