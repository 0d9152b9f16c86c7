package unnamed;

import com.airbnb.lottie.utils.Logger;

/** The animation code's log, handed on to lottie's logger. */
public final class Logger6 {
    private Logger6() {
    }

    public static void warning(String message) {
        Logger.warning(message);
    }
}
