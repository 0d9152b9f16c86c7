/*
 * Holds a category label with its value, key, text, format, index and child labels; getText and
 * getTitle both return label, and markUsed sets used to true.
 */
package unnamed;

/**
 * One label of a category axis: its value, the text shown for it and its number format. On a
 * multi-level axis a label spans the labels of the level below, held in children.
 */
public class DataPoint {
    public Object value;
    public Object key;
    public String label = "";
    public String format = "";
    public int index;
    public boolean enabled = true;
    /** The format comes from the source data (source-linked). */
    public boolean linked;
    /** The label stands for a total of the labels below it. */
    public boolean expandable;
    /** Set once the label has been drawn, so it is not matched again. */
    public boolean used;
    /**
     * Each point gets its own empty list, so adding children to one point never touches another.
     */
    public DataPointList children = new DataPointList();

    public Object getValue() {
        return value;
    }

    public Object getKey() {
        return key;
    }

    public String getText() {
        return label;
    }

    public String getTitle() {
        return label;
    }

    public String getFormatCode() {
        return format;
    }

    public int getIndex() {
        return index;
    }

    public void markUsed() {
        used = true;
    }
}
