/*
 * Plain holder of split settings; defaults to mode "split", zero size, no label and a "topLeft"
 * anchor.
 */
package unnamed;

public class SplitSpec {

    public String mode;
    public double width;
    public double height;
    public String label;
    public String anchor;

    public SplitSpec() {
        mode = "split";
        width = 0.0;
        height = 0.0;
        label = null;
        anchor = "topLeft";
    }
}
