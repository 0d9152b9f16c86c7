/*
 * Streams XML to a Writer through Output, which turns IOException into UncheckedIOException. Calls
 * must nest: writeStart opens an element and leaves its tag pending, and writeAttribute may only
 * follow while it is pending. Text, writeRaw, closeElement or a child writeStart close that tag
 * with '>', and endElement then closes the element, self-closing it when still pending. depth,
 * tagNames and hasChildren track the open elements, so end tags need no name, and a parent with
 * children gets its end tag on a new line. startDocument or writeStartDocument comes first, and
 * endDocument last.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Writes XML as a stream: start tags, attributes, text and end tags, escaping text and attribute values. A start
 * tag stays open for attributes until content, a child or its end follows; an element ended with nothing inside is
 * written self-closing. With prettyPrint, each child starts on a new line indented by depth times indentation
 * characters from indentChars.
 */
public class OdfXmlWriter {
    public static final char[] CLOSE_TAG_START = {'<', '/'};
    /**
     * Bounds nesting: depth must stay below 256, as tagNames and hasChildren are indexed by it.
     */
    private static final int MAX_DEPTH = 256;

    /** Where the characters go; out and output are the same sink. */
    public final Output out;
    public final Output output;
    public boolean prettyPrint;
    public int indentation = 2;
    /**
     * Filled with spaces in the constructor; indents longer than the array are cut to its length.
     */
    public final char[] indentChars = new char[MAX_DEPTH];
    public int depth;
    /** Whether the last start tag still waits for its '>'. */
    public boolean pendingTagClose;
    /** Per depth: whether a child element was written inside the element open at that depth. */
    public final boolean[] hasChildren = new boolean[MAX_DEPTH];
    /** Per depth: the name of the element open at that depth. */
    public final String[] tagNames = new String[MAX_DEPTH];
    /** 0 while writing, 1 once the document is closed. */
    public int state;
    /** The encoding named in the XML declaration. */
    private String encoding = "UTF-8";

    /** A character sink over a writer. */
    public static class Output {
        private final Writer writer;

        public Output(Writer writer) {
            this.writer = writer;
        }

        public void writeChar(char c) {
            try {
                writer.write(c);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public void writeString(String s) {
            try {
                writer.write(s);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public void write(char[] chars, int offset, int count) {
            try {
                writer.write(chars, offset, count);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public void flush() {
            try {
                writer.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /** Flushes and closes the writer. */
        public void finish() {
            try {
                writer.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public OdfXmlWriter(Writer writer) {
        this.out = this.output = new Output(writer);
        java.util.Arrays.fill(indentChars, ' ');
    }

    /** A writer of the text in the charset onto the stream. */
    public OdfXmlWriter(OutputStream stream, Charset2 charset) {
        this(new OutputStreamWriter(stream, Charset.forName(charset.charsetName)));
        // The declaration gets the charset's canonical name, so it names the encoding the bytes
        // are actually written in.
        encoding = Charset.forName(charset.charsetName).name();
    }

    public OdfXmlWriter(final StringBuilder builder) {
        this(new Writer() {
            @Override
            public void write(char[] cbuf, int off, int len) {
                builder.append(cbuf, off, len);
            }

            // Flush and close do nothing, so endDocument and Output.finish leave the builder
            // usable and complete.
            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private static String qualify(String prefix, String name) {
        // A null or empty prefix gives the bare name; ("text", "p") gives "text:p".
        return prefix == null || prefix.isEmpty() ? name : prefix + ":" + name;
    }

    public void writeDeclaration() {
        out.writeString("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
    }

    /**
     * The declaration must precede the root element, so call this before the first writeStart.
     */
    public void startDocument() {
        writeDeclaration();
        state = 0;
    }

    public void writeStartDocument(boolean standalone) {
        out.writeString("<?xml version=\"1.0\" encoding=\"" + encoding + "\" standalone=\"" + (standalone ? "yes" : "no") + "\"?>");
        state = 0;
    }

    /** A new line and the indent of the current depth, when pretty-printing. */
    public void newlineAndIndent() {
        if (!prettyPrint) {
            return;
        }
        out.writeChar('\n');
        // Example: depth 3 with indentation 2 writes a newline and 6 spaces; the count is capped
        // at the array length.
        int n = Math.min(depth * indentation, MAX_DEPTH);
        out.write(indentChars, 0, n);
    }

    private void closePendingTag() {
        if (pendingTagClose) {
            out.writeChar('>');
            pendingTagClose = false;
        }
    }

    /** Opens an element; its attributes may follow. */
    public void writeStart(String prefix, String name) {
        closePendingTag();
        if (depth > 0) {
            // Marks the parent as having a child, so its end tag goes on its own line.
            hasChildren[depth - 1] = true;
        }
        // The root gets no leading newline, so it follows the declaration directly.
        if (depth > 0) {
            newlineAndIndent();
        }
        String qname = qualify(prefix, name);
        out.writeChar('<');
        out.writeString(qname);
        tagNames[depth] = qname;
        hasChildren[depth] = false;
        depth++;
        // The '>' is held back so attributes can still be added.
        pendingTagClose = true;
    }

    public void writeAttribute(String prefix, String name, String value) {
        // Writes into the pending start tag, so it must come right after writeStart or another
        // attribute.
        out.writeChar(' ');
        out.writeString(qualify(prefix, name));
        out.writeString("=\"");
        out.writeString(escape(value, true));
        out.writeChar('"');
    }

    public void writeAttribute(String name, String value) {
        writeAttribute(null, name, value);
    }

    /** Ends the open start tag with '>', keeping the element open. */
    public void closeElement() {
        closePendingTag();
    }

    public void text(String s) {
        closePendingTag();
        // Text does not set hasChildren, so an element with only text ends inline, as in <a>x</a>.
        out.writeString(escape(s, false));
    }

    /** An element holding only the text. */
    public void writeText(String name, String value) {
        writeStart(null, name);
        text(value);
        endElement();
    }

    public void writeRaw(String s) {
        closePendingTag();
        out.writeString(s);
    }

    /** Ends the element whose start tag is still open as a self-closing tag. */
    public void writeSelfClosing() {
        // Only valid while the start tag is pending: it takes the place of that tag's '>'.
        depth--;
        out.writeString("/>");
        pendingTagClose = false;
    }

    public void endElement() {
        if (pendingTagClose) {
            // Nothing was written inside: with pretty-printing, start a, start b, end, end gives
            // "<a>\n  <b/>\n</a>".
            writeSelfClosing();
            return;
        }
        depth--;
        // Only an element with child elements puts its end tag on a new line at its own indent.
        if (hasChildren[depth]) {
            newlineAndIndent();
            hasChildren[depth] = false;
        }
        out.write(CLOSE_TAG_START, 0, 2);
        out.writeString(tagNames[depth]);
        out.writeChar('>');
    }

    /** Ends every open element. */
    public void finish() {
        // Closes elements innermost first, and neither flushes nor closes the writer.
        while (depth > 0) {
            endElement();
        }
    }

    /** Ends every open element and flushes; the document is then closed. */
    public void endDocument() {
        finish();
        // Flushes but does not close the writer; Output.finish closes it.
        out.flush();
        state = 1;
    }

    /** The text with &amp; &lt; &gt; escaped, and in attribute values also quotes and line breaks. */
    public static String escape(String s, boolean attribute) {
        // The builder is only created at the first character that needs a replacement, so a string
        // with none is returned as is.
        StringBuilder b = null;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            String r;
            switch (c) {
                case '&':
                    r = "&amp;";
                    break;
                case '<':
                    r = "&lt;";
                    break;
                case '>':
                    r = "&gt;";
                    break;
                case '"':
                    r = attribute ? "&quot;" : null;
                    break;
                case '\n':
                    // In attributes, line breaks and tabs become character references because XML
                    // parsers normalise them to spaces in attribute values.
                    r = attribute ? "&#xA;" : null;
                    break;
                case '\r':
                    r = attribute ? "&#xD;" : null;
                    break;
                case '\t':
                    r = attribute ? "&#x9;" : null;
                    break;
                default:
                    r = null;
            }
            if (r != null && b == null) {
                // Copies the unchanged prefix before the first replacement: escape("a<b", false)
                // starts with "a", then appends "&lt;b".
                b = new StringBuilder(s.length() + 16).append(s, 0, i);
            }
            if (b != null) {
                if (r != null) {
                    b.append(r);
                } else {
                    b.append(c);
                }
            }
        }
        return b == null ? s : b.toString();
    }
}
