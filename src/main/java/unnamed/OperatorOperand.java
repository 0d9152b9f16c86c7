/*
 * Adapts a BinaryExpr to the Operand protocol. setLeft and setRight write into a holder this
 * object owns, and snapshot or evaluate turn that holder into a result. Whether the result is a
 * detached copy or the holder itself depends on the inherited selected flag and, for evaluate, on
 * anyOpen against target.
 */
package unnamed;

public class OperatorOperand
  extends AbstractSelectionTool
  implements Operand
{
  public BinaryExpr fieldHolder;
  
  /**
   * Holds its own new instance from newInstance, so copyFor gives each copy a separate holder.
   */
  public OperatorOperand(EvalContext context, BinaryExpr expr, int startIndex, int endIndex)
  {
    super(context, startIndex, endIndex);
    this.fieldHolder = expr.newInstance();
  }
  
  @Override
  public OperatorOperand copyFor(EvalContext context)
  {
    // A null context keeps this object's target.
    return new OperatorOperand(context == null ? this.target : context, this.fieldHolder, this.startIndex, this.endIndex);
  }
  
  @Override
  public boolean setRight(Value value)
  {
    // Setters always return false.
    this.fieldHolder.right = value;
    return false;
  }
  
  @Override
  public Value nextValue()
  {
    // Always null here, and isFinished is always false.
    return null;
  }
  
  /**
   * When selected, returns a copy with the same operands and leaves the holder untouched.
   * Otherwise it clears the cache and returns the holder itself.
   */
  @Override
  public Value snapshot()
  {
    if (this.selected)
    {
      BinaryExpr holder = this.fieldHolder;
      BinaryExpr copy = holder.newInstance();
      // The copy shares the operand values, but later setLeft or setRight calls on the holder do
      // not reach it.
      copy.left = holder.left;
      copy.right = holder.right;
      return copy;
    }
    BinaryExpr holder = this.fieldHolder;
    // Returning the holder itself means a later setLeft or setRight changes the value the caller
    // already has.
    holder.cache = null;
    return holder;
  }
  
  @Override
  public boolean isFinished()
  {
    return false;
  }
  
  @Override
  public boolean setLeft(Value value)
  {
    this.fieldHolder.left = value;
    return false;
  }
  
  /**
   * Forced: returns null while anyOpen is true. Unforced and selected with anything open: returns
   * a copy. In all other cases it resolves against the target.
   */
  @Override
  public Value evaluate(boolean force)
  {
    if (force)
    {
      if (this.fieldHolder.anyOpen(this.target, true)) {
        return null;
      }
    }
    else if ((this.selected) && (this.fieldHolder.anyOpen(this.target, true)))
    {
      BinaryExpr holder = this.fieldHolder;
      BinaryExpr copy = holder.newInstance();
      copy.left = holder.left;
      copy.right = holder.right;
      return copy;
    }
    BinaryExpr holder = this.fieldHolder;
    // The cache is cleared so that resolve works from the operands just set.
    holder.cache = null;
    Value value = holder.resolve(this.target);
    // Type 3 results that are default IntNodes collapse to the shared IntNode.DEFAULT.
    return (value.getType() == 3) && (((IntNode)value).isDefault()) ? IntNode.DEFAULT : value;
  }
}
