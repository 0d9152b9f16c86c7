/*
 * A form control that identifies itself with kind 2.
 */
package unnamed;

public class CheckControl extends FormControl {
    @Override
    public int getKind() {
        return 2;
    }
}
