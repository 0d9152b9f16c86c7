/*
 * An abstract base that stores an integer tag fixed at construction for its subclasses.
 */
package unnamed;

public abstract class TaggedBase {
    public final int tag;

	public TaggedBase(int $tag) {
		tag = $tag;
	}
}
