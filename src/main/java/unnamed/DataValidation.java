package unnamed;

import java.util.ArrayList;

public class DataValidation
{
	public ArrayList areas;
	public byte[] formula1;
	public byte[] formula2;
	public int imeMode;
}
