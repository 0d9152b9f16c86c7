package unnamed;

/** The screen a filter row reports to; ImageFiltersAdapter acts on it as an ImageEditor. */
public interface FilterClickListener {
}
