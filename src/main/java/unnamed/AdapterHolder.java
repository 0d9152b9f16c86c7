/*
 * Implements the adapter listener interface around a single ad view adapter held in a final field.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdapterHolder implements AdViewAdapterListener {
    public final AbstractAdViewAdapter adapter;

    public AdapterHolder(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }
}
