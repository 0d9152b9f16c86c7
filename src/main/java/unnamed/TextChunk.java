/*
 * Represents a single-font text run as a document element whose only chunk is itself, with a
 * mutable buffer for its text and attribute maps created on demand. getContent gives the text
 * without tab characters, isEmpty decides whether the run carries anything, and hyphenation is
 * read back from the attribute map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** A run of text in one font, with optional attributes (hyphenation, ...), a structure role and accessibility attributes. */
public class TextChunk implements DocElement {
    public final StringBuffer content;
    public String cachedContent;
    public PdfTextFont font;
    public HashMap<String, Object> attributes;
    public HashMap<RoleName, Object> accessibleAttributes;
    public RoleName role;

    public TextChunk(String content, PdfTextFont font) {
        this.content = new StringBuffer(content);
        this.font = font;
    }

    public String getContent() {
        // Built on the first call and reused afterwards, so the tab removal runs once.
        if (cachedContent == null) {
            cachedContent = content.toString().replaceAll("\t", "");
        }
        return cachedContent;
    }

    public boolean isEmpty() {
        // trim also removes newlines, so the separate check keeps a lone "\n" from counting as
        // empty; "  " with no attributes is empty.
        return content.toString().trim().length() == 0 && content.toString().indexOf("\n") == -1
                && (attributes == null || attributes.isEmpty());
    }

    public void setAttribute(String name, Object value) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }

    public HyphenationRule getHyphenation() {
        // A value stored under HYPHENATION that is not a HyphenationRule throws ClassCastException
        // here.
        return attributes == null ? null : (HyphenationRule) attributes.get("HYPHENATION");
    }

    public RoleName getRole() {
        return role;
    }

    public HashMap<RoleName, Object> getAccessibleAttributes() {
        return accessibleAttributes;
    }

    @Override
    public int type() {
        return 10;
    }

    @Override
    public List<TextChunk> getChunks() {
        // An immutable one-element list.
        return Collections.singletonList(this);
    }
}
