/*
 * An immutable bundle of the text together with the face and font used to measure it, all fixed in
 * the constructor.
 */
package unnamed;

/** A paragraph being broken into lines: its text, the face that measures it and its font. */
public class LineRun {
    public final String text;
    public final FontFace face;
    public final Font2 font;

    public LineRun(String text, FontFace face, Font2 font) {
        this.text = text;
        this.face = face;
        this.font = font;
    }
}
