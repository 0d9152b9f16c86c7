/*
 * Both the document class and its nested Options are final and have no members.
 */
package unnamed;

/** A document written out as text; Options are the settings it is written with. */
public final class OutputDocument {
    public static final class Options {
    }
}
