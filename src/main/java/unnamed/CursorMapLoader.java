/*
 * Queries the source's content URI with a fixed projection and copies each row into a map, column
 * 0 as key and column 1 as value; a null cursor or no rows yield an empty map.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CursorMapLoader implements MapLoader {
    public final CursorSource source;

    public CursorMapLoader(CursorSource source) {
        this.source = source;
    }

    @Override
    public final Object loadMap() {
        Cursor cursor = source.contentResolver.query(source.uri, CursorSource.PROJECTION, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }

        try {
            int size = cursor.getCount();
            // ArrayMap for up to 256 rows, else a HashMap sized to the count with load factor 1; a
            // repeated key keeps its last value.
            Map result = size == 0 ? Collections.emptyMap() : (size <= 256 ? new ArrayMap(size) : new HashMap(size, 1.0f));
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
