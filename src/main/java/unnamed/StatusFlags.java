/*
 * Read-only view of three status checks: ready, active and closed.
 */
package unnamed;

public interface StatusFlags
{
	public boolean isReady();

	public boolean isActive();

	public boolean isClosed();
}
