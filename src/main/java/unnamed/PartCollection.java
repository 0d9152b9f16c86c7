/*
 * Wraps a single mutable list of parts, empty when created.
 */
package unnamed;

import java.util.ArrayList;

/** The package parts a workbook keeps from the file it was read from. */
public class PartCollection {
    public final ArrayList<PackagePart> parts = new ArrayList<>();
}
