/*
 * Declares the one property a field map needs of its key: whether it is repeated.
 */
package unnamed;

/** Describes a message field, as the key of a field map. */
public interface FieldDescriptorLite {
    boolean isRepeated();
}
