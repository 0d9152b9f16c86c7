/*
 * Holds four independent Ref slots for one owner, each created empty.
 */
package unnamed;

/**
 * The theme style references of a shape: line, fill, effect and font, each an index into the
 * theme's matrix with an optional color.
 */
public class ShapeStyleRefs {
    public DrawingObject owner;
    public Ref lineRef = new Ref();
    public Ref fillRef = new Ref();
    public Ref effectRef = new Ref();
    public Ref fontRef = new Ref();

    public ShapeStyleRefs(DrawingObject owner) {
        this.owner = owner;
    }

    public static class Ref {
        public int index;
        public Color2 color;

        /**
         * The colour is assigned, not cloned, so both refs point to the same Color2 afterwards.
         */
        public void copyFrom(Ref other) {
            index = other.index;
            color = other.color;
        }
    }
}
