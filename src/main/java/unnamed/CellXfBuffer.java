/*
 * Pairs a name with a text value. Both fields stay public and mutable, and only the value has a
 * getter.
 */
package unnamed;

/** An extra property of a chart cell model: a name and its text value. */
public class CellXfBuffer {
    public String name;
    public String value;

    public CellXfBuffer(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
