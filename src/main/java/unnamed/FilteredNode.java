/*
 * A call expression that evaluates only the arguments whose positions are not listed in
 * excludedIndices, and fills the listed positions through bindArgument instead.
 */
package unnamed;

public class FilteredNode extends CallExpression
{
	public int[] excludedIndices;
	
	public FilteredNode(EvalContext context, FunctionNode function, Value[] args, int startIndex, int endIndex, int[] excludedIndices) {
		super(context, function, args, startIndex, endIndex);
		this.excludedIndices = excludedIndices;
	}
	
	@Override
	public Expression copy(EvalContext ctx) {
		Value[] values = new Value[this.args.length];
        // The new node takes this node's evaluated values as its args, not the original argument
        // expressions.
        System.arraycopy(this.evaluatedArgs, 0, values, 0, this.args.length);
        return new FilteredNode(((ctx==null)?this.context:ctx), this.function, values, this.startIndex, this.endIndex, this.excludedIndices);
	}
	
	@Override
	public boolean bindArgument(int pos, Value arg) {
		// Argument number pos goes to the pos-th excluded slot: with excludedIndices {1, 3}, pos 1
		// writes boundArgs[3]. It always returns false.
		this.boundArgs[excludedIndices[pos]] = arg;
		return false;
	}
	
	@Override
	public void evaluateArguments(EvalContext ctx) {
        // Under a different context, its state and data are copied into this node's own context
        // before any argument is evaluated.
        if (ctx != this.context){
            this.context.state = ctx.state;
            this.context.data = ctx.data;
        }
        // When args has no more entries than excludedIndices, the loop is skipped and nothing is
        // evaluated.
        if(this.args.length > this.excludedIndices.length){
	        for (int i = 0; i < this.args.length; ++i){
	        	boolean notExcluded = true;
	        	for(int j = 0; j < this.excludedIndices.length; ++j){
	        		if(i == this.excludedIndices[j]){
	        			notExcluded = false;
	        			break;
	        		}
	        	}
	        	if(notExcluded) this.evaluatedArgs[i] = this.args[i].evaluate(ctx);
	        }
        }
        
    }
}
