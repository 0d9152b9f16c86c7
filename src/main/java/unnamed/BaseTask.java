/*
 * Defines a typed step that applies itself during sheet copying, using a mapper for the
 * references.
 */
package unnamed;

/** A step applied when sheets are copied between workbooks; SheetLinkMapper maps the references. */
public abstract class BaseTask {
    public abstract void apply(BaseTask task, SheetLinkMapper osm);

    public abstract int getType();
}
