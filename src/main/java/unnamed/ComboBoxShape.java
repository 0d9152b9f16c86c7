package unnamed;

public class ComboBoxShape {
}
