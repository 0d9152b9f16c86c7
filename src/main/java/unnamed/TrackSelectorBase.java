/*
 * The field is public and can be set from anywhere, so code that notifies through it must check
 * for null at each use.
 */
package unnamed;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Base type that only carries a public mutable invalidation listener. The listener is null until
 * something assigns it.
 */
public abstract class TrackSelectorBase {
    public TrackSelector.InvalidationListener invalidationListener;
}
