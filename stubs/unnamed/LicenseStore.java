// Stand-in for the ads SDK's settings store interface: lets the code compile and run; nothing here stores anything.
package unnamed;

import org.json.JSONObject;

public interface LicenseStore {
    void writeEntry(String key, String value, boolean flag);

    void writeInt(int value);

    long readOffset();

    void setOffset(int offset);

    void setMarker(long marker);

    int getMarker();

    WriterState getState();

    long readLong();

    int getCount();

    void writeLong(long value);

    boolean hasMore();

    void setFlag(boolean flag);

    void setEnabled(boolean enabled);

    void flush();

    void setClosed(boolean closed);

    JSONObject toJson();

    default void setOptedOut(boolean optedOut) {
    }

    /** Whether ad requests are restricted (no session id is sent): always, as no ad request is made. */
    default boolean isRestricted() {
        return true;
    }
}
