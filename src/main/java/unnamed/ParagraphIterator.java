/*
 * Wraps the iterator of the page's paragraph collection, taken once in the constructor, and
 * forwards hasNext and next to it unchanged; remove keeps Iterator's default.
 */
package unnamed;

import java.util.Iterator;

/** Walks the paragraphs of a drawing's rich text in order. */
public class ParagraphIterator implements Iterator<Paragraph> {
    private final Iterator<Paragraph> paragraphs;

    public ParagraphIterator(PageModel page) {
        paragraphs = page.getParagraphs().iterator();
    }

    @Override
    public boolean hasNext() {
        return paragraphs.hasNext();
    }

    @Override
    public Paragraph next() {
        return paragraphs.next();
    }
}
