package unnamed;

public class ChartEngine {
}
