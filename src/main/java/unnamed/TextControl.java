/*
 * A form control that reports kind 1 and adds nothing else.
 */
package unnamed;

public class TextControl extends FormControl {
    @Override
    public int getKind() {
        return 1;
    }
}
