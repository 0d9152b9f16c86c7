/*
 * Interface exposing a state code, its info and a typed value, targeted at API 16.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(value=16)
public interface StateHolder2<T extends Api16Marker> {
   int getState();

   StateInfo getInfo();

   T getValue();
}
