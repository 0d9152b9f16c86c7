/*
 * Plain data holder whose two fields are set directly.
 */
package unnamed;

/** What an auto shape is drawn from: its preset type and its adjust values. */
public class AutoShapeStyle {
    public int shapeType;
    public AdjustValueList adjustValues;
}
