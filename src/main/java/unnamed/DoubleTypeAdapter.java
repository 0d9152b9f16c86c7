/*
 * Reads and writes numbers as JSON doubles, mapping JSON null to Java null and back.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends JsonAdapter {
    public DoubleTypeAdapter(Gson gson) {
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Every non-null token goes through nextDouble, so the result is a boxed Double.
        return in.nextDouble();
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        Number n = (Number) value;
        if (n == null) {
            out.nullValue();
            return;
        }

        double d = n.doubleValue();
        // The double value is only checked here; the original Number is what gets written.
        Gson.checkValidFloatingPoint(d);
        out.value(n);
    }
}
