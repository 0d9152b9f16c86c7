package unnamed;

import java.util.ArrayList;

public class FilterEntry
{
	public boolean allowBlank;
	public String error;
	public int errorStyle;
	public String errorTitle;
	public int imeMode;
	public int operator;
	public String prompt;
	public String promptTitle;
	public ArrayList ranges;
	public boolean showError;
	public boolean showInput;
	public int validationType;
}
