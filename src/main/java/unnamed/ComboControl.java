/*
 * Form control whose getKind always reports 3.
 */
package unnamed;

public class ComboControl extends FormControl {
    @Override
    public int getKind() {
        return 3;
    }
}
