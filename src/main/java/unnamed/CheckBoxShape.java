package unnamed;

public class CheckBoxShape {
}
