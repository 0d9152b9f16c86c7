/*
 * Keeps an ordered list of document elements that is itself an element of type 11, with a default
 * font, leading, indent, hyphenation and tab settings. add sends a text chunk (type 10) to
 * addChunk, which merges the chunk's font with the list font and appends its text to the previous
 * chunk when role, attributes and font match and neither text is blank; otherwise a new chunk is
 * created. add flattens nested lists of type 11 or 12 element by element, stores a fixed set of
 * other type codes as they are, and rejects any other type with ClassCastException. getLeading and
 * getTotalLeading derive spacing from the font size, using 12 when the size is -1.
 */
package unnamed;

import com.itextpdf.text.DocumentException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A list of document elements; added text chunks are merged into the previous chunk where possible.
 */
public class ElementList extends ArrayList<DocElement> implements DocElement {
    public PdfTextFont font;
    public float indent = 0.0f;
    /**
     * NaN means no explicit leading, in which case getLeading derives 1.5 times the font size.
     */
    public float leading = Float.NaN;
    public HyphenationRule hyphenation = null;
    public TabConfig tabSettings = null;

    /**
     * The chunk's font and hyphenation become the list defaults; the chunk is stored directly,
     * without merging.
     */
    public ElementList(TextChunk chunk) {
        super.add(chunk);
        this.font = chunk.font;
        this.hyphenation = chunk.getHyphenation();
    }

    public ElementList() {
        // 16 is the leading used for an empty list.
        this(16.0f);
    }

    public ElementList(float leading) {
        this.leading = leading;
        this.font = new PdfTextFont();
    }

    public ElementList(float leading, String text, PdfTextFont font) {
        this.leading = leading;
        this.font = font;
        // Null or empty text leaves the list empty instead of holding an empty chunk.
        if (text != null && text.length() != 0) {
            super.add(new TextChunk(text, font));
        }
    }

    public ElementList(String text) {
        this(Float.NaN, text, new PdfTextFont());
    }

    /**
     * Elements are re-added through add before the fields are copied, so at that point the font
     * and hyphenation are still null and chunks are joined using only their own fonts.
     */
    public ElementList(ElementList me) {
        addAll(me);
        this.leading = me.getLeading();
        this.indent = me.indent;
        this.font = me.getFont();
        this.tabSettings = me.getTabSettings();
        this.hyphenation = me.hyphenation;
    }

    public void add(int idx, DocElement o) {
        if (o == null) {
            return;
        }
        switch (o.type()) {
            case 10:
                TextChunk chunk = (TextChunk) o;
                // Inserting at an index merges fonts but never joins the chunk with its
                // neighbours, unlike add without an index.
                if (!this.font.isDefault()) {
                    chunk.font = this.font.merge(chunk.font);
                }
                // The list's hyphenation is applied only when it is set, the chunk has none of its
                // own, and the chunk is not empty.
                if (!(this.hyphenation == null || chunk.getHyphenation() != null || chunk.isEmpty())) {
                    chunk.setAttribute("HYPHENATION", this.hyphenation);
                }
                super.add(idx, chunk);
                return;
            case 11:
            case 12:
            case 14:
            case 17:
            case 23:
            case 29:
            case 37:
            case 50:
            case 55:
            case 666:
                super.add(idx, o);
                return;
            default:
                // Any type outside the cases above is rejected; nested lists are inserted whole
                // here rather than flattened.
                throw new ClassCastException(Messages.compose("insertion.of.illegal.element.1", o.getClass().getName()));
        }
    }

    /**
     * Appends with no type check, font merging or chunk joining.
     */
    public void addRaw(DocElement o) {
        super.add(o);
    }

    public boolean addChunk(TextChunk chunk) {
        PdfTextFont f = chunk.font;
        String c = chunk.getContent();
        // f is the merged font when the list font is non-default, otherwise the chunk's own font;
        // it is used both for the join test and for a new chunk.
        if (this.font != null && !this.font.isDefault()) {
            f = this.font.merge(chunk.font);
        }
        int size = size();
        if (size > 0) {
            // A chunk carrying attributes is never joined to the previous one.
            boolean skip = (chunk.attributes == null || chunk.attributes.isEmpty()) ? false : true;
            if (!skip) {
                try {
                    TextChunk lastChunk = (TextChunk) get(size - 1);
                    RoleName lastSC = lastChunk.getRole();
                    RoleName newSC = chunk.getRole();
                    // A null role on either side counts as matching.
                    boolean sameRole = lastSC == null || newSC == null || lastSC.equals(newSC);
                    // Joining needs matching roles, no attributes on the previous chunk, no
                    // accessible attributes on either chunk, an equal or null font, and non-blank
                    // text on both sides. Example: "Hello" followed by " world" in the same font
                    // becomes one chunk "Hello world"; a following "   " starts a new chunk
                    // because it trims to empty.
                    if (sameRole && ((lastChunk.attributes == null || lastChunk.attributes.isEmpty()) && ((chunk.accessibleAttributes == null || chunk.accessibleAttributes.isEmpty()) && ((lastChunk.accessibleAttributes == null || lastChunk.accessibleAttributes.isEmpty()) && ((f == null || f.compareTo(lastChunk.font) == 0) && !"".equals(lastChunk.getContent().trim()) && !"".equals(c.trim())))))) {
                        // Drops the cached content because the content buffer changes on the next
                        // line.
                        lastChunk.cachedContent = null;
                        lastChunk.content.append(c);
                        return true;
                    }
                } catch (ClassCastException e) {
                    // the last element is not a chunk; a new chunk is appended below
                }
            }
        }
        // The attribute map reference is taken from the source chunk itself, not a copy.
        TextChunk newChunk = new TextChunk(c, f);
        newChunk.attributes = chunk.attributes;
        newChunk.role = chunk.getRole();
        newChunk.accessibleAttributes = chunk.getAccessibleAttributes();
        if (!(this.hyphenation == null || newChunk.getHyphenation() != null || newChunk.isEmpty())) {
            newChunk.setAttribute("HYPHENATION", this.hyphenation);
        }
        return super.add(newChunk);
    }

    public boolean add(DocElement o) {
        if (o == null) {
            return false;
        }
        try {
            switch (o.type()) {
                case 10:
                    // A single chunk goes through the joining logic.
                    return addChunk((TextChunk) o);
                case 11:
                case 12:
                    boolean success = true;
                    // Flattens the nested list: chunks are joined where possible, other elements
                    // go through add recursively, and the result is false if any of those
                    // additions returned false.
                    ElementList mix = (ElementList) o;
                    Iterator<DocElement> k = mix.iterator();
                    while (k.hasNext()) {
                        DocElement i = k.next();
                        if (i instanceof TextChunk) {
                            success &= addChunk((TextChunk) i);
                        } else {
                            success &= add(i);
                        }
                    }
                    return success;
                case 14:
                case 17:
                case 23:
                case 29:
                case 37:
                case 50:
                case 55:
                case 666:
                    return super.add(o);
                default:
                    // The type code becomes the message, which the catch below wraps in the
                    // composed illegal-element message; a failed cast above is reported the same
                    // way.
                    throw new ClassCastException(String.valueOf(o.type()));
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(Messages.compose("insertion.of.illegal.element.1", e.getMessage()));
        }
    }

    public int type() {
        return 11;
    }

    public boolean isContent() {
        return true;
    }

    public boolean isNestable() {
        return true;
    }

    /**
     * Empty means no elements, or exactly one chunk that is itself empty; a single element of any
     * other kind counts as content.
     */
    public boolean isEmpty() {
        int size = size();
        if (size == 0) {
            return true;
        }
        if (size != 1) {
            return false;
        }
        DocElement element = get(0);
        if (element.type() == 10 && ((TextChunk) element).isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Collects chunks from every element in list order through each element's own getChunks.
     */
    public List<TextChunk> getChunks() {
        List<TextChunk> tmp = new ArrayList<>();
        Iterator<DocElement> i = iterator();
        while (i.hasNext()) {
            tmp.addAll(i.next().getChunks());
        }
        return tmp;
    }

    /**
     * Each element goes through add, so chunks may be joined or rejected; the result is true even
     * when individual adds return false.
     */
    public boolean addAll(Collection<? extends DocElement> collection) {
        Iterator<? extends DocElement> iterator = collection.iterator();
        while (iterator.hasNext()) {
            add((DocElement) iterator.next());
        }
        return true;
    }

    /**
     * Returns false if addElement throws DocumentException; the boolean results of addElement are
     * ignored.
     */
    public boolean process(DocumentListener listener) {
        try {
            // keeps the DocumentException catch below reachable for the compiler
            if (false) {
                throw (DocumentException) null;
            }
            Iterator<DocElement> i = iterator();
            while (i.hasNext()) {
                // Elements are delivered in list order; a DocumentException ends the loop, and
                // elements delivered before it stay delivered.
                listener.addElement(i.next());
            }
            return true;
        } catch (DocumentException e) {
            return false;
        }
    }

    public float getLeading() {
        // Without an explicit leading, the result is 1.5 times the font size, or 18 when the size
        // is -1; with a null font, the NaN leading is returned unchanged.
        if (Float.isNaN(this.leading) && this.font != null) {
            if (this.font.size == -1.0f) {
                return 1.5f * 12.0f;
            }
            return 1.5f * this.font.size;
        }
        return this.leading;
    }

    public float getTotalLeading() {
        float fixed = 0.0f;
        // The indent is scaled by 12 when there is no font, otherwise by the font size, or by 12
        // when the size is -1.
        if (this.font == null) {
            fixed = this.indent * 12.0f;
        } else {
            float f = this.indent;
            if (this.font.size == -1.0f) {
                fixed = 12.0f;
            } else {
                fixed = this.font.size;
            }
            fixed *= f;
        }
        // Example with font size 10: indent 0 and NaN leading gives 0 + 15 = 15; indent 2 and NaN
        // leading gives 20 with no leading added; indent 2 and leading 16 gives 20 + 16 = 36.
        if (fixed <= 0.0f || !Float.isNaN(this.leading)) {
            return fixed + getLeading();
        }
        return fixed;
    }

    public PdfTextFont getFont() {
        return this.font;
    }

    public TabConfig getTabSettings() {
        return this.tabSettings;
    }
}
