package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Adapts a JSON callback to a ResultSink. On success the JSONObject is passed through unchanged;
 * an error message, which may be null, is wrapped in a DataException and reported as a failure.
 */
public final class JsonMessageSender implements JsonCallback {

    public final ResultSink target;

    public JsonMessageSender(ResultSink target) {
        this.target = target;
    }

    @Override
    public final void onError(@Nullable String e) {
        this.target.fail(new DataException(e));
    }

    @Override
    public final void onSuccess(JSONObject o) {
        this.target.complete(o);
    }
}
