/*
 * Describes one piece of PDF content by its numeric element type and the text chunks it holds.
 */
package unnamed;

import java.util.List;

/** A part of a PDF document's content (a chunk of text, a phrase, ...): its element type and its text chunks. */
public interface DocElement {
    /** 10 a chunk, 11 a phrase, 12 a paragraph, ... (the PDF library's element types). */
    int type();

    List<TextChunk> getChunks();
}
