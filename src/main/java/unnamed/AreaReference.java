/*
 * Mutable pair of a type code and an area. area starts as a fresh ReferenceArea, so getArea
 * returns non-null until the field is reassigned.
 */
package unnamed;

/**
 * The cell reference a chart picture fill was taken from: its kind (4 for an area of a given
 * sheet) and the area.
 */
public class AreaReference {
    public int type;
    public ReferenceArea area = new ReferenceArea();

    public int getType() {
        return type;
    }

    public ReferenceArea getArea() {
        return area;
    }
}
