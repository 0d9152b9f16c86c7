/*
 * Supplies an array of Extractor objects through one method.
 */
package unnamed;

public interface SegmentSource {

	Extractor[] getSegments();

}
