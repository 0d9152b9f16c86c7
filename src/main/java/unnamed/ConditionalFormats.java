/*
 * Keeps a sheet's conditional formats in an ordered list and can break one multi-area format into
 * single-area formats.
 */
package unnamed;

/** The conditional formats of a sheet. */
public class ConditionalFormats extends ItemListBase<ConditionalFormat>
{
	public WorkbookSheet sheet;

	@Override
	public ConditionalFormat get(int index) {
		return items.get(index);
	}

	/** Gives each area of format (the one at index) a format of its own: the first area stays, the others follow it with the same conditions. */
	public void split(ConditionalFormat format, int index) {
		// Walking the areas from the last down and inserting each part at index + 1 leaves the
		// parts in area order: A, B, C gives A, then B, then C. The parts share the same condition
		// objects.
		for (int i = format.areas.size() - 1; i > 0; i--) {
			ConditionalFormat part = new ConditionalFormat(this);
			part.areas.add(format.areas.remove(i));
			part.conditions.addAll(format.conditions);
			part.priority = format.priority;
			part.scope = format.scope;
			part.pivot = format.pivot;
			items.add(index + 1, part);
		}
	}
}
