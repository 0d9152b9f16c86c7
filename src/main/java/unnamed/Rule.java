/*
 * The selector is set once by the constructor, and the raw properties list starts empty and is
 * filled by callers.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A CSS rule: its selector text and its declarations (Attribute).
 */
public class Rule {
    public String selector;
    public ArrayList properties = new ArrayList();

    public Rule(String selector) {
        this.selector = selector;
    }
}
