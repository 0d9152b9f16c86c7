/*
 * Holds a type-6 reference value as one Reference built from the sheet and range list. The list
 * object is kept as passed, and its elements are untyped.
 */
package unnamed;

import java.util.ArrayList;

/** A style request's reference value (type 6): ranges of one sheet, written as Sheet!A1:B2. */
public class ArrayValue {
    public final Reference reference;

    public ArrayValue(WorkbookSheet sheet, ArrayList ranges) {
        this.reference = new Reference(sheet, ranges);
    }

    public static class Reference {
        public final WorkbookSheet sheet;
        public final ArrayList ranges;

        public Reference(WorkbookSheet sheet, ArrayList ranges) {
            this.sheet = sheet;
            this.ranges = ranges;
        }
    }
}
