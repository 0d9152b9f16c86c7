package unnamed;

public class TickLabels {
}
