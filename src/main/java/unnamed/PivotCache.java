/*
 * Holds a pivot cache's fields, records and refresh state, while subclasses supply the source
 * range, the item texts and the label. Records come from records when loaded, otherwise from
 * cachedRecords. normalizeValue prepares each value before it is stored and uses a flag owned by
 * the caller to track whether any text needs Unicode.
 */
package unnamed;

import java.util.ArrayList;

/** A pivot cache: its source, its fields and the records read from the source. */
public abstract class PivotCache {
    public int cacheId;
    public PivotTable owner;
    public RecordHandler source;
    public ArrayList fields;
    /** The fields before the last refresh, to carry their settings over. */
    public ArrayList previousFields;
    public PivotCacheRecords records;
    public PivotCacheRecords cachedRecords;
    public RuleList calculatedItems;
    public ItemListBase calcRules;
    public FormulaTokens activeFormula;
    /** Texts over 255 characters are cut down when set, else refused. */
    public boolean truncateText;
    public boolean fieldsChanged;
    public DateTimeValue refreshDate;
    public double refreshSerial;

    /** The source area of the cache, or null when the source is not a range. */
    public abstract CellGrid getRange();

    /** The text of the item at index. */
    public abstract String getText(int index);

    public abstract String getLabel();

    /** Kind of the source: 1 for a worksheet range. */
    public int getSourceType() {
        // With no source the kind is 0.
        return this.source == null ? 0 : this.source.getType();
    }

    public PivotCacheRecords getRecords() {
        // Falls back to cachedRecords, and gives null when neither is set.
        return this.records != null ? this.records : this.cachedRecords;
    }

    public int fieldCount() {
        return this.fields == null ? 0 : this.fields.size();
    }

    /** Adds the fields computed by a formula to out. */
    public void collectCalculatedFields(ArrayList out) {
        // Unlike fieldCount, this needs fields to be set. Entries are added to out in cache field
        // order.
        for (Object item : this.fields) {
            PivotField field = (PivotField) item;
            if (field.formula != null) {
                out.add(field);
            }
        }
    }

    /**
     * The value as the cache keeps it: texts are cut to 255 characters when truncateText is set;
     * unicode[0] is set for a text outside ASCII.
     */
    public Object normalizeValue(Object value, PivotField field, boolean[] unicode, boolean[] custom) {
        if (value instanceof String) {
            String text = (String) value;
            // The text is cut before the scan, so characters past position 255 cannot set the
            // flag.
            if (this.truncateText && text.length() > 255) {
                text = text.substring(0, 255);
            }
            // unicode[0] is shared across calls: once it is true the loop does not run, and this
            // method never sets it back to false. For "café" the é (233) sets it.
            for (int i = 0; i < text.length() && !unicode[0]; i++) {
                unicode[0] = text.charAt(i) > 127;
            }
            return text;
        }
        // Values that are not text come back unchanged.
        return value;
    }

    /** The calculated items of the cache. */
    public static class RuleList extends ItemListBase<PivotRule> {
        @Override
        public PivotRule get(int index) {
            return this.items.get(index);
        }
    }
}
