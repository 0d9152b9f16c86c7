/*
 * Interface for an ArrayType2 that can also return its Source.
 */
package unnamed;

public interface SourceProvider extends ArrayType2 {
    Source getSource();
}
