package unnamed;

/** One of the handles of a chart view (start, end, top, bottom, centre), as the view hands it out. */
public interface HandleRef {
}
