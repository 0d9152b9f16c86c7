/*
 * Boolean condition that matches when the value, read as a boolean in its context, disagrees with
 * the expected flag. It records in matched which way the value disagreed, for getResult. getValue
 * and getInitial both return the expected flag as a BooleanValue2.
 */
package unnamed;

/**
 * Condition that matches when the evaluated boolean differs from the expected one.
 */
public class ToggleCondition implements ValueCondition, BoundCondition{
	
	public EvalContext context;
	public boolean expected;
	public boolean matched;
	
	public ToggleCondition(EvalContext context, boolean expected) {
		this.context = context;
		this.expected = expected;
	}
	
	@Override
	public boolean matches(Value value) {
		return this.evaluate(value);
	}

	@Override
	public boolean matchesAt(int position, Value value) {
		return this.evaluate(value);
	}

	@Override
	public boolean isDynamic() {
		return false;
	}

	@Override
	public int getType() {
		return 4;
	}

	@Override
	public boolean evaluate(Value value)
	{
		// A null result counts as false. With expected false, a true value matches and sets
		// matched. With expected true, a false or null value matches and clears matched. Any other
		// case returns false and leaves matched unchanged.
		BooleanValue2 result = value.toBoolean( context );
		if ( result != null && result.isTrue( ) )
		{
			if ( !expected )
			{
				matched = true;
				return true;
			}
		}
		else if ( expected )
		{
			matched = false;
			return true;
		}
		return false;
	}

	@Override
	public Value getValue( boolean isKey )
	{ 
		if ( expected )
			return BooleanValue2.TRUE;
		return BooleanValue2.FALSE;
	}

	@Override
	public void setValue(boolean isKey)
	{
	}

	@Override
	public Value getInitial()
	{
		if ( expected )
			return BooleanValue2.TRUE;
		return BooleanValue2.FALSE;
	}

	@Override
	public void reset()
	{
	}

	@Override
	public BoundCondition withContext( EvalContext context )
	{
		if ( context == null )
		{
			return this;
		}
		// A fresh instance starts with matched false; a null context keeps this instance.
		return new ToggleCondition( context, expected );
	}

	@Override
	public void updateContext( EvalContext context )
	{
		if ( context != this.context )
		{
			// Copies row and column into the held context instead of replacing it.
			this.context.row = context.row;
			this.context.column = context.column;
		}	
	}

	@Override
	public Value getResult()
	{
		if( matched )
			return BooleanValue2.TRUE;
		return BooleanValue2.FALSE;
	}

	@Override
	public boolean isValid()
	{
		return true;
	}
}
