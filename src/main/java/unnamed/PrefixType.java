/*
 * Names the four prefix kinds a key can carry.
 */
package unnamed;

/** How a key's output is prefixed: TINK (0x01 + key id), LEGACY and CRUNCHY (0x00 + key id), RAW (nothing). */
public enum PrefixType {
    TINK, LEGACY, RAW, CRUNCHY
}
