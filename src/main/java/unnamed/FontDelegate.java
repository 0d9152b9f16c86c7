package unnamed;

import com.airbnb.lottie.FontAssetDelegate;

/** Supplies the typefaces (or their asset paths) an animation's text layers name: lottie's font delegate. */
public class FontDelegate extends FontAssetDelegate {
}
