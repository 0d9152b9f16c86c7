/*
 * Marker interface, parameterized by an ApiTargetedValue subtype and annotated with
 * @TargetApi(16).
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(16)
public interface ApiTargeted<T extends ApiTargetedValue> {
}
