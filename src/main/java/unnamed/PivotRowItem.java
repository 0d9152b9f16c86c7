package unnamed;

public class PivotRowItem {
}
