package unnamed;

import androidx.annotation.Nullable;

/**
 * Mutable holder for a single TrackFormat; value starts null.
 */
public final class ValueHolder {
    @Nullable
    public TrackFormat value;
}
