/*
 * Turns span elements read from an XML pull reader into CellContent runs, each with its text and
 * an optional style font, then lays those runs into a PageModel as consecutive ranges over one
 * joined string. The reader field must be set before readRun is called, since the constructor sets
 * only the context.
 */
package unnamed;

import java.util.ArrayList;

public class SpanTextReader {

    public static final StringIndex SPAN_ATTRIBUTES = new StringIndex("display", "style-name", "text-style-name", "x", "y", "width", "height", "p", "span");

    public ParseContext context;
    public XmlPullReader reader;

    public SpanTextReader(ParseContext otherContext) {
        context = otherContext;
    }

    public void readRun(ArrayList runs) {
        // An empty span is consumed and yields no run.
        if (reader.isEmptyElement()) {
            reader.skipElement();
            return;
        }
        CellContent current = new CellContent();
        if (reader.hasAttributes()) {
            while (reader.nextAttribute()) {
                switch (SPAN_ATTRIBUTES.indexOf(reader.node.name)) {
                    // Only attribute index 1 is used: its value names a style in context.styles,
                    // and that style becomes the run's font.
                    case 1:
                        FontState info = (FontState) context.styles.get(reader.node.value);
                        current.font = info;
                }
            }
            reader.endAttributes();
        }
        if (!reader.isEmptyElement()) {
            reader.advance();
            // collect text nodes until the closing tag
            while (reader.node.type != XmlPullReader.END_ELEMENT) {
                reader.readNode();
                if (reader.node.type == XmlPullReader.TEXT) {
                    if (current.text == null) {
                        current.text = reader.node.value;
                    } else {
                        // Several text nodes in one span join into a single run.
                        current.text += reader.node.value;
                    }
                }
                reader.skipElement();
            }
            reader.advance();
            // A span with no text adds nothing, so every stored run has non-null text, which
            // appendRuns needs for run.text.length().
            if (current.text == null) {
                return;
            }
            runs.add(current);
        } else {
            reader.skipElement();
        }
    }

    public static void appendRuns(ArrayList runs, PageModel content, FontState defaultFont) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < runs.size(); i++) {
            CellContent run = (CellContent) runs.get(i);
            // Each range starts where the previous run ended: runs "ab" then "cde" give ranges (0,
            // 2) and (2, 3).
            int position = s.length();
            ItemNode data = content.addRange(position, run.text.length());
            s.append(run.text);
            // A run without its own font gets a copy of the default font.
            if (run.font == null) {
                data.getFont().copyFrom(defaultFont, null);
            } else {
                data.getFont().copyFrom(run.font, null);
            }
        }
        content.text = ByteUtil2.toText(s);
        content.getDefaults().font = defaultFont;
    }

}
