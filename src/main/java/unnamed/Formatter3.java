/*
 * Single-method interface that renders a value of type T as a string.
 */
package unnamed;

public interface Formatter3<T> {
	
	String format(T value);
}
