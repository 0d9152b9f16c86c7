package unnamed;

public class CssUtil {
    /**
     * Splits header or footer text into its left, center and right sections (&amp;L, &amp;C,
     * &amp;R); text before any marker is the center section. Missing sections are null.
     */
    public static String[] splitSections(String text) {
        String[] sections = new String[3];
        int current = 1;
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                char code = Character.toUpperCase(text.charAt(i + 1));
                int next = code == 'L' ? 0 : code == 'C' ? 1 : code == 'R' ? 2 : -1;
                if (next >= 0) {
                    if (part.length() > 0) {
                        sections[current] = part.toString();
                    }
                    part.setLength(0);
                    current = next;
                    i++;
                    continue;
                }
            }
            part.append(c);
        }
        if (part.length() > 0) {
            sections[current] = part.toString();
        }
        return sections;
    }
}
