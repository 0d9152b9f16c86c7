/*
 * Empty final class annotated with TargetApi(16); it declares no members.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(16)
public final class Api16Marker {
}
