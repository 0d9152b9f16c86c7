package unnamed;

public class AxisHost {
}
