package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Parses a style sheet into rules. Comments are dropped; each "selector { declarations }" block
 * becomes a Rule, a selector list giving one rule per selector.
 */
public class CssParser {
    public ArrayList rules = new ArrayList();

    public void parse(ByteArrayOutput input) {
        parse(new String(input.toByteArray(), StandardCharsets.UTF_8));
    }

    public void parse(String css) {
        rules.clear();
        String text = css.replaceAll("(?s)/\\*.*?\\*/", "").replace("<!--", "").replace("-->", "");
        int pos = 0;
        while (true) {
            int open = text.indexOf('{', pos);
            if (open < 0) {
                break;
            }
            int close = text.indexOf('}', open);
            if (close < 0) {
                close = text.length();
            }
            String selectors = text.substring(pos, open).trim();
            StyleParser declarations = new StyleParser();
            declarations.parse(text.substring(open + 1, close));
            for (String selector : selectors.split(",")) {
                Rule rule = new Rule(selector.trim());
                rule.properties.addAll(declarations.getAttributes());
                rules.add(rule);
            }
            pos = Math.min(close + 1, text.length());
        }
    }

    public ArrayList getRules() {
        return rules;
    }
}
