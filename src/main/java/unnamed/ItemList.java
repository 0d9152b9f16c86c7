/*
 * Indexed access to inherited TrackInfo items, once as Object for the base, once typed.
 */
package unnamed;

/**
 * Holds {@link TrackInfo} items.
 */
public class ItemList extends ItemListBase<TrackInfo>
{
	@Override
	public Object get(int position)
	{
		return (TrackInfo) items.get(position);
	}

	public TrackInfo getItem(int position)
	{
		return items.get(position);
	}
}
