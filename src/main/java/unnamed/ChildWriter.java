/*
 * Lets a body writer receive elements one at a time; each call returns a boolean, and write
 * failures are thrown as WriteException.
 */
package unnamed;

/** Receives the elements of a document body. */
public interface ChildWriter {
    boolean write(SpecialChild child) throws WriteException;
}
