package unnamed;

import java.util.ArrayList;

public class ConditionalFormat
{
	public ArrayList areas;
	public ArrayList<FormatCondition> conditions;
	public boolean pivot;
	public ArrayList ranges;
}
