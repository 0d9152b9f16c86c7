/*
 * Android IInterface callback whose onResult receives a ResultSink and RequestPayload.
 */
package unnamed;

import android.os.IInterface;

public abstract interface ResultCallback5
  extends IInterface
{
  public abstract void onResult(ResultSink paramResultSink, RequestPayload paramRequestPayload);
}
