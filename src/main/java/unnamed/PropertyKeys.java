package unnamed;

import com.airbnb.lottie.LottieProperty;

/** The properties a value callback can be set on: lottie's LottieProperty keys. */
public interface PropertyKeys extends LottieProperty {
}
