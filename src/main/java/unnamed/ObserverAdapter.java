/*
 * Registers an observer by casting it to Observer and attaching it to the held source; any other
 * type throws ClassCastException.
 */
package unnamed;

public final class ObserverAdapter implements ListenerRegistrar
{
	public final ObservedSource target;

	public ObserverAdapter(ObservedSource target)
	{
		this.target = target;
	}

	@Override
	public final void addListener(final Object observer)
	{
		((Observer)observer).attach(target);
	}
}
