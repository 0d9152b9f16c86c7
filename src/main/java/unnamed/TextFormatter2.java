/*
 * Contract for a named formatter that rewrites text given a font, size and line height.
 */
package unnamed;

public interface TextFormatter2 {
    String format(String text, FontFile oldFont, float size, float lineHeight);

    String getName();
}
