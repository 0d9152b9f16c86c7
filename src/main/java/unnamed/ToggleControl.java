/*
 * Adds no state to FormControl; getKind always reports 6.
 */
package unnamed;

public class ToggleControl extends FormControl {
    @Override
    public int getKind() {
        return 6;
    }
}
