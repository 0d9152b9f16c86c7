package unnamed;

public class ChartGeometry {
}
