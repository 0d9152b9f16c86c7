/*
 * A single-method provider: get returns the instance held for T.
 */
package unnamed;

/**
 * What an injector holds for a type: the way to get its instance.
 */
public interface Binding<T> {
    T get();
}
