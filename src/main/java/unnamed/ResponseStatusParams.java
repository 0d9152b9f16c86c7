/*
 * Writes a params object with a nested firstline object holding the status code, followed by the
 * headers.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

/** The network log's "onNetworkResponse" parameters: the status code and the headers. */
public final class ResponseStatusParams implements JsonWritable {
    public final int code;
    public final Map<String, String> headers;

    public ResponseStatusParams(int code, Map<String, String> headers) {
        this.code = code;
        this.headers = headers;
    }

    @Override
    public final void write(JsonWriter jsonWriter) throws IOException {
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value(code);
        // firstline is closed before the headers are written, so they land in params and not
        // inside firstline.
        jsonWriter.endObject();
        // Writes into the params object, which is still open at this point.
        JsonUtils.writeHeaders(jsonWriter, headers);
        jsonWriter.endObject();
    }
}
