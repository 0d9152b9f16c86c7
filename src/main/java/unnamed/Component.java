/*
 * Chart element interface that exposes its type code through getKind.
 */
package unnamed;

/** A chart element with a kind (its chart type code). */
public interface Component {
    int getKind();
}
