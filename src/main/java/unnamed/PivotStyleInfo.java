package unnamed;

/** The filter state kept with a pivot table's layout; a failed layout drops it. */
public class PivotStyleInfo {
}
