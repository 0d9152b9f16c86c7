/*
 * Sums cells of type 1 as Double and of type 6 as Integer, counting each one; any other type
 * returns false and leaves sum and count unchanged.
 */
package unnamed;

public class SumAccumulator implements Accumulator {

    public double sum;
    public int count;

    @Override
    public boolean accept(StoredRow accessor, int i) {
        Cell citem = accessor.readCell(i, null);
        if (citem.type == 1) {
            sum += (Double) citem.value;
        } else if (citem.type == 6) {
            sum += (Integer) citem.value;
        } else {
            return false;
        }
        ++count;
        return true;
    }

}
