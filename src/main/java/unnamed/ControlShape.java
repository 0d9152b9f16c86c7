package unnamed;

public class ControlShape {
}
