/*
 * Turns each value it is given into a binary expression with that value on the left and a fixed
 * bound value on the right, then evaluates it in the target context. When unselected, one working
 * copy of the expression is reused and its cache is cleared on each call. When selected, a new
 * expression is built for each value. moveTo rebuilds the bound value from the kept original right
 * side, and copyFor creates the tool again for another context.
 */
package unnamed;

/**
 * 変換ツール
 */
public class RightBoundTransform extends AbstractSelectionTool implements ValueTransform
{
	/** 変換に用いる値を右辺に持つ二項演算式オブジェクト */
	public BinaryExpr expression;
	/** 変換に用いる値 */
	public Value boundValue;
	/** 元の二項演算式の右辺 */
	public Value rightOperand;
	public RightBoundTransform(EvalContext context,BinaryExpr expression,
			int startIndex,int endIndex,Value boundValue)
	{
		super(context, startIndex, endIndex);
		// Works on a fresh copy, so the caller's expression is not altered. The original right
		// side is kept for relocation in moveTo.
		this.expression = expression.newInstance();
		// The left side is a placeholder until apply or evaluate sets it.
		this.expression.left = EmptyValue.INSTANCE;
		rightOperand = expression.right;
		// Relocated to the construction context, so the bound value matches where the tool works.
		this.boundValue = boundValue.relocate(context);
		this.expression.right = this.boundValue;
	}
	/**
	 * {@inheritDoc}
	 * ただし、selectedなら、今まで通り、rightにboundValueを残す
	 */
	@Override
	public Value apply(Value value)
	{
		// When selected, each call builds its own expression so earlier results keep their left
		// side. Otherwise the one shared expression is reused.
		if(selected)
		{
			BinaryExpr newExpr = expression.newInstance();
			newExpr.left = value;
			newExpr.right = boundValue;
			
			return newExpr;
		}
		// The returned object is the shared working expression, so the next call overwrites its
		// left side. A caller must finish with the result before calling again.
		expression.left = value;
		// The cached result belongs to the previous left value, so it is cleared.
		expression.cache = null;

		return expression;
	}
	@Override
	public Value evaluate(Value value,boolean flag)
	{
		if(flag)
		{
			// With flag set, a value that refers to the target cell yields null.
			if(value.containsCell(target, true))
			{
				return null;
			}
		}
		else if(selected && value.containsCell(target, true))
		{
			BinaryExpr newExpr = expression.newInstance();
			newExpr.left = value;
			newExpr.right = boundValue;
			
			return newExpr;
		}
		expression.left = value;
		expression.cache = null;
		Value result = expression.resolve(target);
		// Number results that are a negative zero become the shared DEFAULT value.
		if(result.getType() == 3 && 
				((IntNode)result).isDefault())
		{
			result = IntNode.DEFAULT;
		}
		return result;
	}
	@Override
	public void moveTo(EvalContext context)
	{
		if(context != target)
		{
			target.row = context.row;
			target.column = context.column;
		}
		// The bound value is rebuilt from the original right side for the new context.
		if(rightOperand != null)
		{
			boundValue = rightOperand.relocate(context);
			expression.right = boundValue;
		}
	}
	@Override
	public SelectionTool copyFor(EvalContext context)
	{
		// A null context keeps the current target.
		return new RightBoundTransform(context == null ? target : context,
				expression, startIndex, endIndex, boundValue);
	}
}
