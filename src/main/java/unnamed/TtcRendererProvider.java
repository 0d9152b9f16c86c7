/*
 * Dependency-injection provider that builds a new TtcRenderer tagged "ttc" on every get and checks
 * it is non-null before returning it.
 */
package unnamed;

import javax.inject.Provider;

public final class TtcRendererProvider implements Provider<Object> {
    @Override
    public final Object get() {

        TtcRenderer ttcRenderer = new TtcRenderer("ttc", RendererTags.SIGNALS, RendererTags.RENDERER);
        Preconditions.checkNotNull(ttcRenderer, "Cannot return null from a non-@Nullable @Provides method");
        return ttcRenderer;
    }
}
