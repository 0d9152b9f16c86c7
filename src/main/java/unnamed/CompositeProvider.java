/*
 * Builds a new CompositeValue on every get() from the current values of three injected providers,
 * asking them in the order source, settings, queue; nothing is cached between calls.
 */
package unnamed;

import javax.inject.Provider;

public final class CompositeProvider implements Provider<Object> {
    public final Provider<SourceData> sourceProvider;
    public final Provider<Config4> settingsProvider;
    public final Provider<AdMetadata2> queueProvider;

    public CompositeProvider(Provider<SourceData> source, Provider<Config4> settings, Provider<AdMetadata2> queue) {
        this.sourceProvider = source;
        this.settingsProvider = settings;
        this.queueProvider = queue;
    }

    @Override
    public final Object get() {
        return new CompositeValue(sourceProvider.get(), settingsProvider.get(), queueProvider.get());
    }
}
