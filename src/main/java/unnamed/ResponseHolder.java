/*
 * A mutable holder of one SheetDocument reference, null until it is assigned.
 */
package unnamed;

/** Holds formula part cells (ResponseBuffer): the document they belong to. */
public class ResponseHolder {
    public SheetDocument document;
}
