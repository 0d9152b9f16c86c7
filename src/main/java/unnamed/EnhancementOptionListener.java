/*
 * Has one method, so a lambda can implement it.
 */
package unnamed;

/** Told which option tile was tapped, by its position. */
public interface EnhancementOptionListener {
    void onOptionClick(int position);
}
