/*
 * Forwards a handle call to the owner's delegate as onHandled, and does nothing when the host has
 * no delegate.
 */
package unnamed;

public final class CallbackForwarder implements Handler4
{
	public final ActivityHost owner;

	public CallbackForwarder(ActivityHost owner)
	{
		this.owner = owner;
	}

	@Override
	public final void handle()
	{
		ActivityHost host = this.owner;
		if (host.getDelegate() != null)
		{
			host.getDelegate().onHandled();
		}

	}
}
