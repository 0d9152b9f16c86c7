package unnamed;

import java.util.ArrayList;

/** The child labels of a category label on a multi-level category axis. */
public class DataPointList extends ArrayList<DataPoint> {
}
