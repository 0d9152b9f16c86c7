/*
 * A shared stateless ValueFunction that hands the reader and scale straight to
 * AnimationJsonUtils.parseValue.
 */
package unnamed;

public class DefaultEvaluator implements ValueFunction {

  public static final DefaultEvaluator INSTANCE = new DefaultEvaluator();

  @Override
  public Object evaluate(AnimationJsonReader reader, float scale) {
    return AnimationJsonUtils.parseValue(reader, scale);
  }
}
