/*
 * Keeps a running product of integers, plus a result and state set whenever a type 0 value
 * arrives. onEnd with a nonzero integer starts tracking with that value. Each later integer in
 * onStart multiplies in and bumps count, and any other type stops tracking.
 */
package unnamed;

public class ScalingExpression extends ExpressionBase implements Revertible {

  @Override
  public boolean onStart(Value currentValue) {
    boolean handled = false;
    currentValue = currentValue.resolve(context);
    if (currentValue.getType() == 0) {
      state = 1;
      result = currentValue;
      handled = true;
    } else if (tracking) {
       if (currentValue.getType() == 3) {
           count++;
           accumulator *= ((IntNode) currentValue).value;
       } else {
           tracking = false;
       }
    }

    return handled;
  }

  @Override
  public boolean onEnd(Value currentValue) {
    boolean handled = false;
    currentValue = currentValue.resolve(context);
    if (currentValue.getType() == 0) {
      state = 0;
      result = currentValue;
      handled = true;
    } else if (currentValue.getType() == 3 && !((IntNode) currentValue).isZero()) {
      // start scaling
      tracking = true;
      // count is not reset here, so it keeps rising across tracked runs.
      accumulator = ((IntNode) currentValue).value;
    } else {
      tracking = false;
    }
    return handled;
  }

  /**
   * After onEnd(2) and onStart(3) this gives 6 with count 1; without tracking it gives
   * IntNode.ZERO, and the other overload ignores fix.
   */
  @Override
  public Value currentValue() {
    return  tracking
            ? new IntNode(accumulator)
            : IntNode.ZERO;
  }

  @Override
  public Value currentValue(boolean fix) {
    return  tracking
            ? new IntNode(accumulator)
            : IntNode.ZERO;
  }

  /**
   * Only the context carries over; accumulator, count and flags are not copied.
   */
  @Override
  public Expression copyFor(EvalContext evalContext) {
    return new ScalingExpression(evalContext == null ? context : evalContext);
  }


  public ScalingExpression(EvalContext evalContext) {
    super(evalContext);
  }

  /** The values of the first range that were multiplied in. */
  public int count;
}
