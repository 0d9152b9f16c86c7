/*
 * A plain data holder with public fields. The five HashMaps have no declared key or value types,
 * so callers cast whatever they read from them.
 */
package unnamed;

import java.util.HashMap;

/** One laid-out page of an export: its sheet, paper size in inches, whether it is blank, and the link tables of the document it belongs to. */
public class PageLayout {
    public WorkbookSheet sheet;
    public double widthInches;
    public double heightInches;
    public boolean blank;
    public HashMap linkTargets;
    public HashMap resolvedLinks;
    public HashMap namedDestinations;
    public HashMap destinationNames;
    public HashMap annotationMap;
}
