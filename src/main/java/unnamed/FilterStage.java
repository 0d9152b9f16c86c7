/*
 * An evaluation stage that turns a value into BooleanValue2.TRUE or FALSE. It resolves the value
 * in its context and tests the result with the ValueFilter. Both apply variants do the same work
 * and ignore the flag. The context changes only through withContext, which builds a new stage,
 * since setContext and setEnabled do nothing. The bounds are carried into copies but not read
 * here.
 */
package unnamed;

public class FilterStage implements EvalStage {
   public EvalContext context;
   public ValueFilter filterSource;
   public int lowerBound;
   public int upperBound;

   public FilterStage(EvalContext context, ValueFilter filterSource, int lowerBound, int upperBound) {
      this.context = context;
      this.filterSource = filterSource;
      this.lowerBound = lowerBound;
      this.upperBound = upperBound;
   }

   @Override
   public boolean isPassThrough() {
      return false;
   }

   @Override
   public int getPriority() {
      return 6;
   }

   @Override
   public Value apply(Value value) {
      return this.filterSource.matches(value.resolve(this.context), this.context)?BooleanValue2.TRUE:BooleanValue2.FALSE;
   }

   @Override
   public Value applyWithFlag(Value value, boolean flag) {
      return this.filterSource.matches(value.resolve(this.context), this.context)?BooleanValue2.TRUE:BooleanValue2.FALSE;
   }

   @Override
   public void setContext(EvalContext newContext) {
   }

   @Override
   public void setEnabled(boolean enabled) {
   }

   @Override
   public Evaluable withContext(EvalContext newContext) {
      // A null argument keeps the current context in the copy.
      return new FilterStage(newContext == null?this.context:newContext, this.filterSource, this.lowerBound, this.upperBound);
   }
}
