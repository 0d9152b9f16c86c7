package unnamed;

public class DrawingEngine {
}
