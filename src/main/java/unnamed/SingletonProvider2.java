/*
 * Exposes through a raw Supplier whatever a delegate returns; that delegate is built by
 * Preconditions.memoize over a provider wrapping a ProvidedInstanceFactory.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class SingletonProvider2 implements Supplier
{
	public static SingletonProvider2 INSTANCE = new SingletonProvider2();

	public final Supplier<ProvidedInstance> delegate;

	public SingletonProvider2()
	{
		ProvidedInstanceFactory factory = new ProvidedInstanceFactory();
		FactoryProvider provider = new FactoryProvider<>(factory);
		this.delegate = Preconditions.memoize(provider);
	}

	@Override
	public final Object get()
	{
		return this.delegate.get();
	}
}
