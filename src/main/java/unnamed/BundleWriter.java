/*
 * Single-method callback interface that receives one value of type T.
 */
package unnamed;

public interface BundleWriter<T> {

    void accept(T t);
}
