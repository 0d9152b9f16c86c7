package unnamed;

public class PoolBuilder
{
	public Segment[] entries;
	public WrapBuffer freeSlots;
}
