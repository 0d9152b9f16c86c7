/*
 * Holds a set of switches and an optional view class; z and serializeNull are the only behaviour.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

/** The context serializers run in: the serialization switches that are on and the active view. */
public class SerializerProviderBase {
    public final Set<ro2> enabled;
    /** The view being written (null: every property). */
    public final Class<?> type;

    public SerializerProviderBase(Set<ro2> enabled, Class<?> type) {
        this.enabled = enabled;
        this.type = type;
    }

    /** The switches at their defaults, no view. */
    public SerializerProviderBase() {
        // Starting from an empty EnumSet makes enabled a mutable set for the loop. The
        // two-argument constructor keeps whatever set it is given, as it is.
        this(EnumSet.noneOf(ro2.class), null);
        for (ro2 f : ro2.values()) {
            // Only constants whose enabledByDefault is true start switched on.
            if (f.enabledByDefault) {
                enabled.add(f);
            }
        }
    }

    public boolean z(ro2 feature) {
        return enabled.contains(feature);
    }

    /** Writes a null value. */
    public void serializeNull(JsonGeneratorBase gen) {
        gen.writeNull();
    }
}
