/*
 * Resolves a named source for a content kind, and returns null when nothing matches. A direct
 * entry in the first map wins for any kind. Otherwise kind 4 checks the lazy map and then the
 * supplier map, and kind 1 delegates to the injected upstream factory when options.config is set.
 * Each fallback result is wrapped in a SupplierAdapter that converts through ResolvedSource::new.
 */
package unnamed;

import javax.inject.Provider;
import androidx.annotation.Nullable;

import java.util.Map;

public final class SourceResolver implements SourceFactory<ResolvedSource> {
    public final Map<String, SourceSupplier<ResolvedSource>> map;
    public final ResolverOptions options;
    public final Provider<SourceFactory<UpstreamSource>> provider;
    public final Map<String, LazySource<SourceConfig>> sourceMap;
    public final Map<String, SourceSupplier<SourceConfig>> sources;

    public SourceResolver(Map<String, SourceSupplier<ResolvedSource>> sourceByName, Map<String, SourceSupplier<SourceConfig>> sourceProviderByName, Map<String, LazySource<SourceConfig>> sourceMap, Provider<SourceFactory<UpstreamSource>> hlsSourceFactory, ResolverOptions options) {
        this.map = sourceByName;
        this.sources = sourceProviderByName;
        this.sourceMap = sourceMap;
        this.provider = hlsSourceFactory;
        this.options = options;
    }

    @Override
    @Nullable
    public final SourceSupplier<ResolvedSource> create(int contentDescription, String name) {
        SourceSupplier<ResolvedSource> source = this.map.get(name);
        if (source != null) {
            return source;
        }
        // Without a direct entry, any kind other than 1 or 4 yields null.
        if (contentDescription != 1) {
            if (contentDescription != 4) {
                return null;
            }
            // Lazy sources come first, so a name present in both maps resolves through sourceMap.
            LazySource sourceSource = this.sourceMap.get(name);
            if (sourceSource != null) {
                return new SupplierAdapter<>(sourceSource, ResolvedSource::new);
            }
            SourceSupplier sourceSource2 = this.sources.get(name);
            if (sourceSource2 != null) {
                return new SupplierAdapter<>(sourceSource2, ResolvedSource::new);
            }
            return null;
        } else if (this.options.config == null) {
            return null;
        } else {
            SourceSupplier sourceProvider = this.provider.get().create(contentDescription, name);
            if (sourceProvider == null) {
                return null;
            }
            return new SupplierAdapter<>(sourceProvider, ResolvedSource::new);
        }
    }
}
