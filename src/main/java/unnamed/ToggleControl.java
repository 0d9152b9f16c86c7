package unnamed;

public class ToggleControl {
}
