/*
 * Writes one JSON member named params, whose object holds the error description only when one is
 * given.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

/** The network log's "onNetworkRequestError" parameters: the error's description, when there is one. */
public final class RequestErrorParams implements JsonWritable {
    public final String description;

    public RequestErrorParams(String description) {
        this.description = description;
    }

    @Override
    public final void write(JsonWriter jsonWriter) throws IOException {
        jsonWriter.name("params").beginObject();
        // A null description yields an empty params object, not a null value.
        if (description != null) {
            jsonWriter.name("error_description").value(description);
        }
        jsonWriter.endObject();
    }
}
