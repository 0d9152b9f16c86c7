/*
 * Presents two LicenseStore objects as one by forwarding each call to exactly one of them, and
 * keeps no state beyond the two references. Writes of entries, ints and flags, as well as state,
 * count, flushing, closing and JSON export, go to primary. Offsets, markers, reads and writes of
 * longs, hasMore and enabling go to secondary. Neither field is checked, so a null store fails
 * only when a call routed to it arrives.
 */
package unnamed;

import org.json.JSONObject;

public final class CompositeWriter implements LicenseStore {
    /**
     * Target of every call that concerns entries, state and output.
     */
    public LicenseStore primary;
    public LicenseStore secondary;

    @Override
    public final void writeEntry(String str, String str2, boolean z) {
        this.primary.writeEntry(str, str2, z);
    }

    @Override
    public final void writeInt(int i) {
        this.primary.writeInt(i);
    }

    @Override
    public final long readOffset() {
        return this.secondary.readOffset();
    }

    @Override
    public final void setOffset(int i) {
        this.secondary.setOffset(i);
    }

    @Override
    public final void setMarker(long j) {
        this.secondary.setMarker(j);
    }

    @Override
    public final int getMarker() {
        return this.secondary.getMarker();
    }

    @Override
    public final WriterState getState() {
        return this.primary.getState();
    }

    @Override
    public final long readLong() {
        return this.secondary.readLong();
    }

    @Override
    public final int getCount() {
        return this.primary.getCount();
    }

    @Override
    public final void writeLong(long j) {
        this.secondary.writeLong(j);
    }

    @Override
    public final boolean hasMore() {
        return this.secondary.hasMore();
    }

    @Override
    public final void setFlag(boolean z) {
        this.primary.setFlag(z);
    }

    @Override
    public final void setEnabled(boolean z) {
        this.secondary.setEnabled(z);
    }

    @Override
    public final void flush() {
        this.primary.flush();
    }

    @Override
    public final void setClosed(boolean z) {
        this.primary.setClosed(z);
    }

    @Override
    public final JSONObject toJson() {
        return this.primary.toJson();
    }

    /**
     * Both references are stored as given, without null checks.
     */
    public CompositeWriter(LicenseStore primary, LicenseStore secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
