// Stand-in for Play-services' Clearcut logger binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface ClearcutApi extends IInterface {
    void flush();

    void setLogSource(int logSource);

    void logEvent(ObjectWrapper wrapper, String name);

    void logBytes(byte[] bytes);

    void logEventWithExtras(ObjectWrapper wrapper, String name, String extras);

    void logIntArray(int[] values);

    void setEventCode(int eventCode);
}
