package unnamed;

import java.util.ArrayList;

/** The values an autofilter column keeps (the data of a kind-1 filter rule). */
public class FilterValues extends ArrayList<Object> {
}
