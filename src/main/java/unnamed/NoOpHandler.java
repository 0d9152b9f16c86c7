/*
 * Implements FontProvider and adds no fields or methods of its own.
 */
package unnamed;

public class NoOpHandler implements FontProvider {
}
