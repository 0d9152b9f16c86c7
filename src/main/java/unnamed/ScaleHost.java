package unnamed;

public class ScaleHost {
}
