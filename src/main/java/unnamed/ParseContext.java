/*
 * Adds a name-keyed style map, empty when created, to the composition that parsing fills in.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;

import java.util.HashMap;

/**
 * What a document is parsed into and with: an animation composition (lottie's, which also collects
 * parse warnings), and the named styles met so far.
 */
public class ParseContext extends LottieComposition {
    public final HashMap<String, Object> styles = new HashMap<>();
}
