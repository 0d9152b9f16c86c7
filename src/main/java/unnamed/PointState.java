/*
 * Mutable holder for a mode number, a marker buffer and a value.
 */
package unnamed;

public class PointState {

    public int mode = 0;

    public RecordBuffer marker;

    public double value;

}
