package unnamed;

public class AxisSettings {
}
