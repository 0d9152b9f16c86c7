package unnamed;

public class ChartState {
}
