package unnamed;

import java.util.ArrayList;

public class MethodDecoder
{
	public int bufferSize;
	public ByteVector constantPool;
	public int extraPos;
	public boolean needsWideJump;
}
