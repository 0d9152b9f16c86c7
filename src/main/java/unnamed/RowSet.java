package unnamed;

import java.util.ArrayList;

/** The entries of a chart legend, one per series or point, in display order. */
public class RowSet extends ArrayList<ImageRequest> {
}
