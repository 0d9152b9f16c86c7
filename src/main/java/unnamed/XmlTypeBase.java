/*
 * Declares no members and serves only as a shared type.
 */
package unnamed;

public interface XmlTypeBase
{
}
