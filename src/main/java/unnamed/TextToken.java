/*
 * Mutable record of a text run's text, fonts and kind, with no behaviour of its own.
 */
package unnamed;

/** A run of text in one font; kind tells what the run is (16: a line break). style carries the run's character formatting. */
public class TextToken {
    public String text;
    public FontState font;
    public FontState style;
    public int kind;
}
