package unnamed;

public final class ObjectCopyOperation implements CopyOperation
{
    @Override
    public final Object copy(Object message)
    {
		// message must be a GeneratedMessage. Invokes it with code 4 and null arguments.
		return ((GeneratedMessage) message).invoke(4, null, null);
	}
}
