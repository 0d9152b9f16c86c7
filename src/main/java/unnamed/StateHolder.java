/*
 * Holds a counter and a RecordBuffer created with false.
 */
package unnamed;

public class StateHolder {
    public int count;
    public RecordBuffer cache = new RecordBuffer(false);
}
