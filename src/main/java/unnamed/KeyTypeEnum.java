/*
 * Groups the Category enum, which says whether key material is symmetric or remote.
 */
package unnamed;

/** What a key type's material is. */
public final class KeyTypeEnum {
    public enum Category {
        SYMMETRIC,
        REMOTE
    }
}
