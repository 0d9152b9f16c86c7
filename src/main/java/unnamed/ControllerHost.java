package unnamed;

public class ControllerHost {
}
