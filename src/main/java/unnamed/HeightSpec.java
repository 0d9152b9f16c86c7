/*
 * Reuses all of WidthSpec's behavior for a widget's height.
 */
package unnamed;

public class HeightSpec extends WidthSpec {
    public HeightSpec(WidgetState owner) {
        super(owner);
    }
}
