/*
 * Wraps each field of sheet.i in a FormattedField with format "0"; items stays null when that list
 * is null or empty.
 */
package unnamed;

import java.util.ArrayList;

public class FieldListWrapper {
    public PivotFieldSource sheet;
    public ArrayList items;

    public FieldListWrapper(PivotFieldSource sheet) {
        this.sheet = sheet;
        ItemListBase fields = sheet.i;
        if (fields != null && fields.count() != 0) {
            this.items = new ArrayList<>();
            for (PivotField field : (Iterable<PivotField>) this.sheet.i) {
                ByteUtil2.add(this.items, new FormattedField(field, "0"));
            }
        }
    }
}
