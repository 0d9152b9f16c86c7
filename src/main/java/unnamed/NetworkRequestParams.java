/*
 * Serializes a request's uri, verb, headers and optional body into a params object through a
 * JsonWriter.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class NetworkRequestParams implements JsonWritable {

    public final String uri;

    public final String verb;

    public final Map headers;

    public final byte[] body;

    public NetworkRequestParams(String uri, String verb, Map headers, byte[] body) {
        this.uri = uri;
        this.verb = verb;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final void write(JsonWriter jsonWriter) throws IOException {
        String url = this.uri;
        String method = this.verb;
        Map map = this.headers;
        byte[] bodyBytes = this.body;
        // Writing a name first means the writer must already be inside an open object. The output
        // is params containing firstline (uri and verb), then the headers, then the body.
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("uri").value(url);
        jsonWriter.name("verb").value(method);
        jsonWriter.endObject();
        // JsonUtils writes the headers inside params, after firstline.
        JsonUtils.writeHeaders(jsonWriter, map);
        // The body is left out when it is null. Otherwise Base64.DEFAULT encodes it, which adds
        // line breaks to long output.
        if (bodyBytes != null) {
            jsonWriter.name("body").value(Base64.encodeToString(bodyBytes, Base64.DEFAULT));
        }
        jsonWriter.endObject();
    }
}
