package unnamed;

public class LinkedChartShape {
}
