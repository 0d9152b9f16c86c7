package unnamed;

public class SumAccumulator2 implements Accumulator {

  public double sum = 0;

  public SumAccumulator2() {
  }

  @Override
  public Value addSquareDifference(double x, double y) {
    sum += x * x - y * y;
    return null;
  }

  @Override
  public Value addWeighted(double w, double x, int i) {
    // Equal inputs return the default value and leave sum unchanged.
    if (w == x) { return ValueConstants.DEFAULT_VALUE; }
    // Example: w=3, x=1, i=2 adds (9-1)*2 = 16.
    sum += (w * w - x * x) * i;
    return null;
  }

  @Override
  public Value getResult() {
    return new IntNode(sum);
  }

  @Override
  public Value getZero() {
    return ZeroValue.INSTANCE;
  }
}
