package unnamed;

public class DrawingPart {
}
