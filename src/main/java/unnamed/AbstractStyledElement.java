/*
 * Abstract styled element whose subclasses supply their style as a StoredRow.
 */
package unnamed;

public abstract class AbstractStyledElement extends StyledElementBase {
   public abstract StoredRow getStyle();
}
