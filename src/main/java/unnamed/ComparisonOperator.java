/*
 * Comparison formula operators. reduce evaluates the left and then the right operand, and returns
 * an operand as the result when its type code is 0. Otherwise it derives an order (negative, zero
 * or positive for left versus right) from the pair of type codes. Each subclass's matchesOrdering
 * then turns that order into TRUE or FALSE. Equal and NotEqual skip the ordering and decide
 * through CanvasUtil.valuesEqual. Static factories build each of the six subclasses, and each
 * subclass supplies a fresh copy, a distinct code and its operator text.
 */
package unnamed;

public abstract class ComparisonOperator extends BinaryExpr {

   public static ComparisonOperator newGreater() {
      return new Greater();
   }

   public static ComparisonOperator newGreaterEqual() {
      return new GreaterEqual();
   }

   public static ComparisonOperator newEqual() {
      return new Equal();
   }

   public static ComparisonOperator newNotEqual() {
      return new NotEqual();
   }

   public static ComparisonOperator newLessEqual() {
      return new LessEqual();
   }

   public static ComparisonOperator newLess() {
      return new Less();
   }

   /**
    * Only Equal and NotEqual report true here.
    */
   public boolean isEquality() {
      return false;
   }

   @Override
   public Value reduce(EvalContext context) {
      Value leftValue = this.left.evaluate(context);
      // A type-0 operand becomes the result as it is, and the right operand is never evaluated
      // when the left one is type 0.
      if (leftValue.getType() == 0) {
         return leftValue;
      }
      Value rightValue = this.right.evaluate(context);
      if (rightValue.getType() == 0) {
         return rightValue;
      }
      int order = 0;
      // The same object on both sides is equal without any type dispatch.
      if (leftValue == rightValue) {
         order = 0;
      }
      else {
         // type pairs not matched below order the left operand before the right
         order = -1;
         // Dispatch is on the right operand's type first and then the left's, and order is the
         // sign of left compared with right.
         switch(rightValue.getType()) {
            case 1:
               boolean rightTrue = ((BooleanValue2)rightValue).isTrue();
               switch(leftValue.getType()) {
                  case 1:
                     // Booleans order false below true; e.g. left true and right false gives 1.
                     order = (((BooleanValue2)leftValue).isTrue() == rightTrue ? 0 : (((BooleanValue2)leftValue).isTrue() ? 1 : -1));
                     break;
                  case 2:
                     // Text equals a false boolean only when coercion is enabled; otherwise it
                     // sorts below any boolean.
                     order = (TypeCoercion.isEnabled(context) && !rightTrue ? 0 : -1);
                     break;
                  case 3:
                     if(TypeCoercion.isEnabled(context)) {
                        IntNode leftNumber = (IntNode)leftValue;
                        // Under coercion a number is compared with 1 for true, with approxEquals
                        // deciding ties, and by its own sign for false; e.g. 2.0 against true
                        // gives 1. Without coercion, order stays -1.
                        order = (rightTrue ? (NumberUtils.approxEquals(leftNumber.value, 1) ? 0 : (leftNumber.value > 1 ? 1 : -1)) : leftNumber.signum());
                     }
                     break;
                  case 10:
                     // Type 10 equals false and sorts below true.
                     order = (rightTrue ? -1 : 0);
                     break;
                  default:
                     // An unsupported left type keeps order -1 and is reported only when
                     // logUnsupported is set.
                     if(context.workbook.extensions.diagnostics.logUnsupported) {
                        leftValue.getType();
                        Diagnostics.report();
                     }
            }
               break;
            case 2:
               String rightText = ((StringValue)rightValue).text;
               switch(leftValue.getType()) {
                  case 1:
                     // A boolean equals text only when coercion is on and it is false; otherwise
                     // booleans sort above text.
                     order = (TypeCoercion.isEnabled(context) && !((BooleanValue2)leftValue).isTrue() ? 0 : 1);
                     break;
                  case 2:
                     // Two texts are ordered by StringUtils.compare.
                     order = StringUtils.compare(((StringValue)leftValue).text, rightText, true);
                     break;
                  case 3:
                     if(TypeCoercion.isEnabled(context)) {
                        // Without coercion a number stays below text (-1); with it, only the
                        // number's sign counts.
                        order = ((IntNode)leftValue).signum();
                     }
                     break;
                  case 10:
                     // Type 10 equals empty text, or any text when coercion is on; otherwise it
                     // sorts below.
                     order = ("".equals(rightText) || TypeCoercion.isEnabled(context) ? 0 : -1);
                     break;
                  default:
                     if(context.workbook.extensions.diagnostics.logUnsupported) {
                        leftValue.getType();
                        Diagnostics.report();
                     }
            }
               break;
            case 3:
               double rightNumber = ((IntNode)rightValue).value;
               switch(leftValue.getType()) {
                  case 1:
                     double leftNumber = ((BooleanValue2)leftValue).isTrue() ? 1 : 0;
                     // Under coercion true counts as 1 and false as 0; e.g. true against 0.5 gives
                     // a positive order. Without coercion, booleans sort above numbers.
                     order = (TypeCoercion.isEnabled(context) ? NumberOrder.compare(leftNumber, rightNumber) : 1);
                     break;
                  // Text counts as 0 against a number under coercion; otherwise it sorts above
                  // numbers.
                  case 2:order = (TypeCoercion.isEnabled(context) ? NumberOrder.compare(0, rightNumber) : 1);break;
                  case 3:order = NumberOrder.compare(((IntNode)leftValue).value, rightNumber);
                     break;
                  // Type 10 counts as zero: it is equal to a number near zero, below a positive
                  // one such as 3 (-1), and above a negative one.
                  case 10:order = (NumberUtils.isNearZero(rightNumber) ? 0 : (rightNumber > 0 ? -1 : 1));
                     break;
                  default:
                     if(context.workbook.extensions.diagnostics.logUnsupported) {
                        leftValue.getType();
                        Diagnostics.report();
                     }
            }
               break;
            case 10:
               switch(leftValue.getType()) {
                  case 1:
                     // Against type 10, true is above (1) and false is equal (0).
                     order = (((BooleanValue2)leftValue).isTrue() ? 1 : 0);
                     break;
                  case 2:
                     // Non-empty text is above type 10 only when coercion is off; in every other
                     // case they are equal.
                     order = (!((StringValue)leftValue).text.equals("")) && (!TypeCoercion.isEnabled(context)) ? 1 : 0;
                     break;
                  case 3:
                     // A number against type 10 gives the number's own sign.
                     order = ((IntNode)leftValue).signum();
                     break;
                  case 10:
                     order = 0;
                     break;
                  default:
                     if(context.workbook.extensions.diagnostics.logUnsupported) {
                        leftValue.getType();
                        Diagnostics.report();
                     }
                     // Unlike the other branches, an unsupported left type here ends with order 1.
                     order = 1;
            }
               break;
            default:
               // An unsupported right type leaves order at -1.
               if(context.workbook.extensions.diagnostics.logUnsupported) {
                  rightValue.getType();
                  Diagnostics.report();
               }
         }
      }
      // For example, order -1 satisfies Less and LessEqual but not Greater, GreaterEqual or Equal.
      return this.matchesOrdering(order)?BooleanValue2.TRUE:BooleanValue2.FALSE;
   }

   /**
    * Maps the order from reduce to the operator's truth value; only its sign is relevant to the
    * shipped subclasses.
    */
   public abstract boolean matchesOrdering(int order);

   public static class Equal extends ComparisonOperator {

      public BinaryExpr newInstance() {
         return new Equal();
      }

      public boolean matchesOrdering(int order) {
         return order == 0;
      }

      public boolean isEquality() {
         return true;
      }

      /**
       * Same type-0 handling as the base reduce, but equality comes from CanvasUtil.valuesEqual
       * rather than the ordering table.
       */
      @Override
      public Value reduce(EvalContext context) {
         Value leftValue = this.left.evaluate(context);
         if (leftValue.getType() == 0) {
            return leftValue;
         }
         Value rightValue = this.right.evaluate(context);
         if (rightValue.getType() == 0) {
            return rightValue;
         }
         return CanvasUtil.valuesEqual(leftValue, rightValue, context)?BooleanValue2.TRUE:BooleanValue2.FALSE;
      }

      /**
       * Operator codes run from 9 to 14 across the six subclasses and must stay distinct.
       */
      @Override
      public int code() {
         return 11;
      }

      /**
       * Ignores renderContext and writes the same text that describe returns.
       */
      public void appendDescription(StringBuilder builder, FormulaTextRenderer renderContext) {
         builder.append("=");
      }

      @Override
      public String describe() {
         return "=";
      }
   }

   public static class GreaterEqual extends ComparisonOperator {

      public BinaryExpr newInstance() {
         return new GreaterEqual();
      }

      /**
       * Order 0 or positive passes, so equal operands satisfy this operator.
       */
      public boolean matchesOrdering(int order) {
         return order >= 0;
      }

      @Override
      public int code() {
         return 12;
      }

      public void appendDescription(StringBuilder builder, FormulaTextRenderer renderContext) {
         builder.append(">=");
      }

      @Override
      public String describe() {
         return ">=";
      }
   }

   public static class Greater extends ComparisonOperator {

      public BinaryExpr newInstance() {
         return new Greater();
      }

      public boolean matchesOrdering(int order) {
         return order > 0;
      }

      @Override
      public int code() {
         return 13;
      }

      public void appendDescription(StringBuilder builder, FormulaTextRenderer renderContext) {
         builder.append(">");
      }

      @Override
      public String describe() {
         return ">";
      }
   }

   public static class LessEqual extends ComparisonOperator {

      public BinaryExpr newInstance() {
         return new LessEqual();
      }

      public boolean matchesOrdering(int order) {
         return order <= 0;
      }

      @Override
      public int code() {
         return 10;
      }

      public void appendDescription(StringBuilder builder, FormulaTextRenderer renderContext) {
         builder.append("<=");
      }

      @Override
      public String describe() {
         return "<=";
      }
   }

   public static class Less extends ComparisonOperator {

      public BinaryExpr newInstance() {
         return new Less();
      }

      /**
       * Only a negative order passes; the default -1 for unmatched types therefore makes Less
       * true.
       */
      public boolean matchesOrdering(int order) {
         return order < 0;
      }

      @Override
      public int code() {
         return 9;
      }

      public void appendDescription(StringBuilder builder, FormulaTextRenderer renderContext) {
         builder.append("<");
      }

      @Override
      public String describe() {
         return "<";
      }
   }

   public static class NotEqual extends ComparisonOperator {

      public NotEqual() {
      }

      @Override
      public BinaryExpr newInstance() {
         return new NotEqual();
      }

      @Override
      public boolean matchesOrdering(int order) {
         return order != 0;
      }

      @Override
      public boolean isEquality() {
         return true;
      }

      /**
       * Never consults matchesOrdering: it negates CanvasUtil.valuesEqual, so for operands that
       * are not type 0 it always gives the inverse of Equal.
       */
      @Override
      public Value reduce(EvalContext context) {
         Value leftValue = this.left.evaluate(context);
         if (leftValue.getType() == 0) {
            return leftValue;
         }
         Value rightValue = this.right.evaluate(context);
         if (rightValue.getType() == 0) {
            return rightValue;
         }
         return CanvasUtil.valuesEqual(leftValue, rightValue, context)?BooleanValue2.FALSE:BooleanValue2.TRUE;
      }

      @Override
      public int code() {
         return 14;
      }

      @Override
      public void appendDescription(StringBuilder builder, FormulaTextRenderer renderContext) {
         builder.append("<>");
      }

      @Override
      public String describe() {
         return "<>";
      }
   }

}
