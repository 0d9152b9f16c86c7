/*
 * A single public field pointing at the content, with no logic.
 */
package unnamed;

/** Holds a loaded package and its content. */
public class PackageHolder
{
	public PackageContent content;
}
