/*
 * IntProvider whose default value is always zero.
 */
package unnamed;

public class DefaultIntProvider extends IntProvider {
    @Override
    public int getDefaultValue() {
        return 0;
    }
}
