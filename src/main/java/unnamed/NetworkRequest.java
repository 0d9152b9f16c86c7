/*
 * An immutable request built from a Builder, with a response type and a listener that are set
 * afterwards.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One HTTP request: a POST of the builder's body (JSON text) to its url, or a GET when there is
 * no body. RequestQueue runs it and hands the parsed response to the listener.
 */
public class NetworkRequest<T> {

    /**
     * Receives either the parsed JSON object or the exception that ended the request.
     */
    public interface JsonObjectListener {
        void onResponse(JSONObject response);

        void onError(Exception error);
    }

    public static class Builder<T> {
        public final String url;
        public String body;
        public Object tag;
        /**
         * NORMAL unless the caller sets another priority.
         */
        public Priority priority = Priority.NORMAL;

        public Builder(String url) {
            this.url = url;
        }
    }

    public final String url;
    public final String body;
    public final Object tag;
    public final Priority priority;
    /**
     * Not final, so it can be changed after construction; it starts as STRING.
     */
    public ResponseType responseType = ResponseType.STRING;
    public JsonObjectListener jsonObjectListener;

    /**
     * Copies the builder's fields, so later changes to the builder do not affect this request.
     */
    public NetworkRequest(Builder<T> builder) {
        this.url = builder.url;
        this.body = builder.body;
        this.tag = builder.tag;
        this.priority = builder.priority;
    }
}
