// Stand-in for the ads SDK's camera-signal factory: lets the code compile and run; its binding provides nothing and makes no ad.
package unnamed;

import javax.inject.Provider;

public final class CameraProvider {
    public static Provider create(Object... dependencies) {
        return NullProviders.INSTANCE;
    }
}
