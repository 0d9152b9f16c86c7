/*
 * Callback that receives the index of the tapped brush colour button.
 */
package unnamed;

/** Told which brush color button was tapped. */
public interface BrushColorListener {
    void onBrushClick(int position);
}
