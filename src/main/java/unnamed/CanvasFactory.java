package unnamed;

public class CanvasFactory {
}
