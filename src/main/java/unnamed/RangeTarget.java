package unnamed;

public class RangeTarget {
}
