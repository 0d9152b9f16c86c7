package unnamed;

import java.util.List;

public class ArrayHolder2 extends ArrayHolder
{
	public ArrayHolder2(List list)
	{
		super(list.size());
		// Every element must be a Color2, or toArray throws ArrayStoreException.
		items = (Color2[]) list.toArray(new Color2[list.size()]);
	}
}
