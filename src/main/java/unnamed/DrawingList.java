package unnamed;

public class DrawingList {
}
