/*
 * Contract for turning a file-position range into text character ranges, each given as an int
 * array.
 */
package unnamed;

/** Maps a range of file positions to the character ranges of the text that lie in it. */
public interface TextIndexMapper {
    int[][] rangesBetween(int start, int end);
}
