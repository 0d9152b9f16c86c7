package unnamed;

public class ButtonShape {
}
