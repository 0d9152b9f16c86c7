package unnamed;

public class LegendEntries {
}
