/*
 * Base for selection tools that holds a target EvalContext, an index range and a selected flag,
 * which starts false. It reports type 4. copyPosition copies row and column into the stored target
 * unless given that same object.
 */
package unnamed;

public abstract class AbstractSelectionTool implements SelectionTool {
	
	public boolean selected = false;
	
	public int startIndex, endIndex;
	
	public EvalContext target;
	
	public AbstractSelectionTool(EvalContext target, int startIndex, int endIndex) {
		this.target = target;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		selected = false;
	}
	
	@Override
	public void setSelected(boolean b) {
		selected = b;
	}
	
	@Override
	public boolean isSelected() {
		return selected;
	}
	
	@Override
	public void copyPosition(EvalContext target) {
		if(target!=this.target) {
			this.target.row = target.row;
			this.target.column = target.column;
		}
	}
	
	@Override
	public int getType() {
		return 4;
	}

}
