package unnamed;

public final class ObjectCopyOperation implements CopyOperation
{
    @Override
    public final Object copy(Object message)
    {
		// message must be a MessageObject. Invokes it with code 4 and null arguments.
		return ((MessageObject)message).invoke(4, null, null);
	}
}
