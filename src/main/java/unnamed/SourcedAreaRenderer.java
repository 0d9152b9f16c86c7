/*
 * Adds to PivotCache only a public sourceHandler field, which stays null until assigned.
 */
package unnamed;

/** A pivot cache that reads its records through a handler. */
public abstract class SourcedAreaRenderer extends PivotCache {
    public RecordHandler sourceHandler;
}
