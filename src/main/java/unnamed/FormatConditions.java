/*
 * Holds two untyped lists, areas and conditions, that callers fill and read directly.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Conditional formats that share their cell areas.
 */
public class FormatConditions {
    public ArrayList areas = new ArrayList();
    public ArrayList conditions = new ArrayList();
}
