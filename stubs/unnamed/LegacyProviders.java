// Stand-in for the ads SDK's legacy-adapter binding: lets the code compile and run; provides nothing and makes no ad.
package unnamed;

import javax.inject.Provider;

public final class LegacyProviders implements Provider<Object> {
    public static final LegacyProviders INSTANCE = new LegacyProviders();

    @Override
    public Object get() {
        return null;
    }
}
