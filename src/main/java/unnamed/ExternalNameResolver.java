/*
 * Lets a formula owner write the text of an external name, chosen by index, into a builder.
 */
package unnamed;

/** An owner of formulas (kind 8) that names the external names its formulas refer to. */
public interface ExternalNameResolver {
    void appendName(StringBuilder out, int nameIndex);
}
