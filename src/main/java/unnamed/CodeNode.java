package unnamed;

import java.util.ArrayList;

public class CodeNode
{
	public byte[] bytes;
	public ArrayList children;
	public int memToken;
	public String name;
	public int type;
}
