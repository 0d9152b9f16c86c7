/*
 * Sums x squared minus y squared over pairs of numbers and keeps the running total in sum. It
 * reports the total as an IntNode and uses zero as the mismatch value.
 */
package unnamed;

public class SumX2MY2Accumulator implements PairAccumulator {

  public double sum = 0;

  public SumX2MY2Accumulator() {
  }

  @Override
  public Value combine(double x, double y) {
    // For example, x=3 and y=2 add 9-4 = 5.
    sum += x * x - y * y;
    return null;
  }

  @Override
  public Value combineRepeated(double w, double x, int i) {
    // Equal inputs return the default value and leave sum unchanged.
    if (w == x) { return BooleanValue2.FALSE; }
    // Example: w=3, x=1, i=2 adds (9-1)*2 = 16.
    sum += (w * w - x * x) * i;
    return null;
  }

  @Override
  public Value getResult() {
    return new IntNode(sum);
  }

  @Override
  public Value getMismatch() {
    return IntNode.ZERO;
  }
}
