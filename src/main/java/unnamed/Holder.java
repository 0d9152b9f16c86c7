/*
 * Keeps one InstanceSupplier, created at class initialisation and shared by all callers.
 */
package unnamed;

public final class Holder
{
	public static final InstanceSupplier instance = new InstanceSupplier();
}
