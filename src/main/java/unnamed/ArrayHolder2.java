package unnamed;

import java.util.List;

public class ArrayHolder2 extends ArrayHolder
{
	public ArrayHolder2(List list)
	{
		// Every element must be an ArrayElement, or toArray throws ArrayStoreException.
		items = (ArrayElement[]) list.toArray(new ArrayElement[list.size()]);
	}
}
