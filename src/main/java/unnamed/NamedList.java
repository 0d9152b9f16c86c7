/*
 * Both getters cast to NamedItem, so any other item type raises ClassCastException.
 */
package unnamed;

public class NamedList extends ItemListBase
{
	public int index = -1;
	public String schemaId = "f0ee3e2c-6582-4549-9afa-575e8dac0aa5";

	public NamedItem getItemAt(int i)
	{
		return (NamedItem)items.get(i);
	}

	@Override
	public Object get(int i)
	{
		return (NamedItem)items.get(i);
	}
}
