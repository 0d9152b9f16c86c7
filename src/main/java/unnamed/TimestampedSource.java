/*
 * Timestamped source of a current ScaleFactor that can apply updates.
 */
package unnamed;

public interface TimestampedSource {
	long timestamp();

	ScaleFactor current();

	ScaleFactor apply(ScaleFactor updated);
}
