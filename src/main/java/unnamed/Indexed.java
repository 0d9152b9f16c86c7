/*
 * Interface declaring a readiness flag, a count and an index getter.
 */
package unnamed;

public interface Indexed {
    boolean isReady();

    int getCount();

    int getIndex();
}
