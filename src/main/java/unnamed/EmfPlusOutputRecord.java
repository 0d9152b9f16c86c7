/*
 * An abstract contract only: each subclass supplies its own type, size and write logic.
 */
package unnamed;

/** An EMF+ record: its type, its size in bytes, and write, which puts it on the stream and returns the bytes written. */
public abstract class EmfPlusOutputRecord {
    public abstract int getType();

    public abstract int getSize();

    public abstract int write(EmfOutputStream out);
}
