/*
 * Names form control kind 4.
 */
package unnamed;

public class EditControl extends FormControl {
    @Override
    public int getKind() {
        return 4;
    }
}
