/*
 * Abstract canvas contract: subclasses supply depth and bounds setting, a size, their source row
 * and owning view, resetting and a closed state.
 */
package unnamed;

public abstract class AbstractPdfCanvas extends AbstractComponent {

	abstract public void setDepth(int depth);

	abstract public void setBounds(int maxBounds, int depth);

	abstract public int size();

	abstract public StoredRow getSource();

	abstract public RowView getOwner();

	abstract public void reset();

	abstract public boolean isClosed();

}
