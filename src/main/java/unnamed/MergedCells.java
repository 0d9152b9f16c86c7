package unnamed;

import java.util.Collection;

public class MergedCells
{
	public Collection items;
}
