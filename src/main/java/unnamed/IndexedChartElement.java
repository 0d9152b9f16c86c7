/*
 * Marks a chart element that can report an int index.
 */
package unnamed;

public interface IndexedChartElement {
    int getIndex();
}
