package unnamed;

public class TextShape {
}
