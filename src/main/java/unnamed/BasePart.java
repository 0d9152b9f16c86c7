/*
 * Gives a package part a deleted flag, set at construction.
 */
package unnamed;

/** A package part; a deleted part is kept until the package is saved. */
public abstract class BasePart
{
	public boolean deleted;

	public BasePart(boolean deleted) {
		this.deleted = deleted;
	}
}
