/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern "MMM d, yyyy"; FACTORY
 * supplies a new adapter only when the requested type's a field is Date.class and returns null
 * otherwise.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends rw8 {
    public static final sw8 FACTORY = new sw8() {
        @Override
        public <T> rw8<T> b(bw8 gson, qy8<T> type) {
            return type.a == Date.class ? (rw8<T>) new SqlDateTypeAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so both methods use it only inside synchronized (this).
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Object a(JsonReader in) throws IOException {
        Date date;
        synchronized (this) {
            // JSON null maps to a null Date; unparseable text is rethrown wrapped in JsonSyntaxException.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                date = null;
            } else {
                try {
                    // Month names are parsed and formatted in the default locale, since no Locale
                    // is given to the format.
                    date = new Date(this.format.parse(in.nextString()).getTime());
                } catch (ParseException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        }
        return date;
    }

    @Override
    public void b(JsonWriter out, Object value) throws IOException {
        Date date = (Date) value;
        synchronized (this) {
            // A null Date is written as JSON null.
            out.value(date == null ? null : this.format.format(date));
        }
    }
}
