// Stand-in for the ads SDK's settings store: lets the code compile and run; it stores nothing and reads back defaults.
package unnamed;

import org.json.JSONObject;

public final class AdSettingsStore implements LicenseStore {
    @Override
    public void writeEntry(String key, String value, boolean flag) {
    }

    @Override
    public void writeInt(int value) {
    }

    @Override
    public long readOffset() {
        return 0;
    }

    @Override
    public void setOffset(int offset) {
    }

    @Override
    public void setMarker(long marker) {
    }

    @Override
    public int getMarker() {
        return 0;
    }

    @Override
    public WriterState getState() {
        return new WriterState();
    }

    @Override
    public long readLong() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void writeLong(long value) {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void setFlag(boolean flag) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void setClosed(boolean closed) {
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
