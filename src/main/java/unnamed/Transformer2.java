package unnamed;

public interface Transformer2<T, R> extends ValueProperty<R>, UnaryFunction<T, R>
{
	Adapter<T, R> createAdapter();
	
	/**
	 * Maps one input to a result; createAdapter returns the Adapter view.
	 */
	R get(T input);
	
	interface Adapter<T, R> extends ValueGetter, UnaryFunction
	{
	}
}
