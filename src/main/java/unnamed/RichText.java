package unnamed;

import java.util.ArrayList;

public class RichText
{
	public int index;
	public byte[] runBytes;
	public ArrayList runs;
	public String text;
}
