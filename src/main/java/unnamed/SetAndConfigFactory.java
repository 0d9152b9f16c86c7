/*
 * Provider whose get asks each of its two injected providers for a value, every time, and returns
 * a new MutableSetConfig built from the key descriptor set and options.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class SetAndConfigFactory implements Provider<Object> {

    public final Provider<Set<KeyDescriptor>> setProvider;

    public final Provider<Options> configProvider;

    @Override
    public final Object get() {
        Set<KeyDescriptor> set = setProvider.get();
        Options options = configProvider.get();
        return new MutableSetConfig(set, options);
    }

    public SetAndConfigFactory(Provider<Set<KeyDescriptor>> set, Provider<Options> config) {
        setProvider = set;
        configProvider = config;
    }

}
