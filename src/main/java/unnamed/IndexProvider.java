/*
 * Gives every format-list entry default answers that subclasses override one by one. getNullIndex
 * is built on getIndex, so a subclass that overrides only getIndex changes both results.
 */
package unnamed;

/**
 * An entry of a numbered format list: its index and the format text it stands for. By default an
 * entry has no index of its own (-1), is not a plain digit format (-1) and is of kind 0.
 */
public abstract class IndexProvider {
    /**
     * Public and unset until a caller assigns it.
     */
    public String formatString;

    public int getIndex() {
        return -1;
    }

    /** The index used when the entry stands for no value: its own index unless told otherwise. */
    public int getNullIndex() {
        return getIndex();
    }

    /** 0 for a plain digit format, -1 for any other. */
    public int classify() {
        return -1;
    }

    public int getKind() {
        return 0;
    }
}
