/*
 * Writes a byte body as Base64 text inside a params object, together with its length.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;

/** The network log's "onNetworkResponseBody" parameters: the body in Base64 and its length. */
public final class ResponseBodyParams implements JsonWritable {
    public final byte[] body;

    public ResponseBodyParams(byte[] body) {
        this.body = body;
    }

    @Override
    public final void write(JsonWriter jsonWriter) throws IOException {
        jsonWriter.name("params").beginObject();
        // Base64.DEFAULT breaks long output into lines; bodylength is the raw byte count, e.g. 3
        // bytes give 4 Base64 characters and a length of 3.
        jsonWriter.name("body").value(Base64.encodeToString(body, Base64.DEFAULT));
        jsonWriter.name("bodylength").value(body.length);
        jsonWriter.endObject();
    }
}
