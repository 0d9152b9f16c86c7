package unnamed;

public class StringIntTable
{
	public PoolBuilder hostSettings;
}
