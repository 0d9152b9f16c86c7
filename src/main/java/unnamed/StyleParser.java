/*
 * Splits a CSS declaration string into name and value attributes, replacing any left from an
 * earlier parse.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Parses CSS declarations ("name: value; name2: value2") into attributes.
 */
public class StyleParser {
    public ArrayList attributes = new ArrayList();

    public void parse(String declarations) {
        attributes.clear();
        if (declarations == null) {
            return;
        }
        for (String part : declarations.split(";")) {
            int colon = part.indexOf(':');
            // A part with no colon, or starting with one, is skipped; only the first colon splits,
            // so "background: url(a:b)" keeps "url(a:b)" as its value.
            if (colon <= 0) {
                continue;
            }
            String name = part.substring(0, colon).trim();
            String value = part.substring(colon + 1).trim();
            if (!name.isEmpty()) {
                attributes.add(new Attribute(name, value));
            }
        }
    }

    public ArrayList getAttributes() {
        return attributes;
    }
}
