/*
 * A three-valued answer: unknown first, then false, then true, in ordinal order.
 */
package unnamed;

/** A yes/no answer that may be unknown. */
public enum BoolEnum {
    ENUM_UNKNOWN,
    ENUM_FALSE,
    ENUM_TRUE
}
