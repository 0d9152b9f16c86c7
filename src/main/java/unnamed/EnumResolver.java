/*
 * Implementors give each constant's number through a single getter.
 */
package unnamed;

/** An enum constant with a wire number. */
public interface EnumResolver {
    int getNumber();
}
