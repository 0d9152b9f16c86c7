/*
 * Rewrites a token list in place. Each token is analysed with java.text.Bidi and cut into one new
 * token per directional run, and each new token carries the original font, style and kind. Runs at
 * an odd level, which are right-to-left, have their characters reversed.
 */
package unnamed;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits text runs at bidirectional level changes. Right-to-left pieces get their characters in
 * display order; the pieces stay in reading order, so a right-to-left line reads them back to front.
 */
public class TextShaper {

    public void shape(List<TextToken> tokens, boolean rightToLeft) {
        List<TextToken> shaped = new ArrayList<>();
        for (TextToken token : tokens) {
            // The flag only picks the paragraph direction used when a token has no strong
            // character.
            Bidi bidi = new Bidi(token.text, rightToLeft ? Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT : Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            for (int i = 0; i < bidi.getRunCount(); i++) {
                String piece = token.text.substring(bidi.getRunStart(i), bidi.getRunLimit(i));
                TextToken run = new TextToken();
                run.text = (bidi.getRunLevel(i) & 1) != 0 ? new StringBuilder(piece).reverse().toString() : piece;
                run.font = token.font;
                run.style = token.style;
                run.kind = token.kind;
                shaped.add(run);
            }
        }
        // The runs are collected in a separate list first, because changing tokens while iterating
        // over it would throw ConcurrentModificationException.
        tokens.clear();
        tokens.addAll(shaped);
    }
}
