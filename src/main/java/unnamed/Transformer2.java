/*
 * Kotlin property and one-argument function from T to R that can also create an Adapter getter.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface Transformer2<T, R> extends KProperty<R>, Function1<T, R>
{
	Adapter<T, R> createAdapter();
	
	R get(T input);
	
	interface Adapter<T, R> extends KProperty.Getter, Function1
	{
	}
}
