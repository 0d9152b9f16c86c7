package unnamed;

import com.airbnb.lottie.L;

/** Animation trace sections; lottie's L keeps them. */
public final class Trace {
    private Trace() {
    }

    public static void beginSection(String section) {
        L.beginSection(section);
    }

    public static float endSection(String section) {
        return L.endSection(section);
    }
}
