// Stand-in for the DRM init data of a video (its scheme entries): lets the code compile and run; no protected video plays.
package unnamed;

import java.util.UUID;

public class SchemeDataList {
    public final Entry[] entries;
    public final int count;

    public SchemeDataList(Entry... entries) {
        this.entries = entries;
        this.count = entries.length;
    }

    /** The init data of one DRM scheme. */
    public static class Entry {
        public final UUID uuid;
        public final byte[] payload;

        public Entry(UUID uuid, byte[] payload) {
            this.uuid = uuid;
            this.payload = payload;
        }

        /**
         * Exact match only; in ExoPlayer a UUID_NIL entry matches every scheme.
         */
        public boolean matches(UUID schemeUuid) {
            return uuid.equals(schemeUuid);
        }
    }
}
