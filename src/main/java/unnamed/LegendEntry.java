package unnamed;

public class LegendEntry {
}
