/*
 * Holds three ints and a string in final public fields, each set once by the constructor and never
 * changed.
 */
package unnamed;

/** A record of three ints and a string, kept in the order given. */
public class QuadEntry {
    public final int first;
    public final int second;
    public final String text;
    public final int fourth;

    public QuadEntry(int first, int second, String text, int fourth) {
        this.first = first;
        this.second = second;
        this.text = text;
        this.fourth = fourth;
    }
}
