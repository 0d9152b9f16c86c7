package unnamed;

public class ChartTypes {
}
