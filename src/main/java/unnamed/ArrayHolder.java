/*
 * Pairs a float array with a Color2 array of the same length; the no-argument constructor gives
 * each one slot.
 */
package unnamed;

public class ArrayHolder {
    public float[] floats;
    public Color2[] items;

    public ArrayHolder() {
        this.floats = new float[1];
        this.items = new Color2[1];
    }

    public ArrayHolder(int size) {
        this.floats = new float[size];
        this.items = new Color2[size];
    }
}
