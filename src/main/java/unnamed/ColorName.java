/*
 * Maps each colour name to a packed ARGB int, read through argb.
 */
package unnamed;

/** Named colours and their ARGB values. */
public enum ColorName {
    /**
     * The alpha byte is 0, so this colour is fully transparent whatever its RGB bytes are.
     */
    Transparent(0x00FFFFFF),
    LightGray(0xFFD3D3D3),
    DarkGray(0xFFA9A9A9);

    public final int argb;

    ColorName(int argb) {
        this.argb = argb;
    }
}
