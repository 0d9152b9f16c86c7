package unnamed;

public class TextBoxShape {
}
