package unnamed;

public class TickLabelHost {
}
