/*
 * Keeps the latest event in one reused EventBuilder along with a timestamp. When pending is set,
 * it serializes the builder to JSON and posts it to the listener on the executor as an
 * ActiveViewUpdateTask.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEventSender implements EventObserver {
    public final Executor executor;
    public final StorageHandle serializer;
    public ViewHolder listener;
    public final TimeSource clock;
    public boolean pending = false;
    public boolean disabled = false;
    public EventBuilder builder = new EventBuilder();

    public JsonEventSender(Executor executor, StorageHandle serializer, TimeSource clock) {
        this.executor = executor;
        this.serializer = serializer;
        this.clock = clock;
    }

    @Override
    public final void onEvent(Event event) {
        // While disabled, the recorded event is forced inactive whatever its own flag says.
        builder.active = disabled ? false : event.active;
        builder.timestamp = clock.now();
        builder.event = event;

        // Until pending is set, events only overwrite the builder.
        if (pending) {
            this.sendJson();
        }
    }

    public final void sendJson() {
        try {
            JSONObject eventJson = serializer.toJson(builder);
            // Without a listener the JSON is built and then dropped.
            if (listener != null) {
                executor.execute(new ActiveViewUpdateTask(listener, eventJson));
            }
        }
        catch (JSONException e) {
            Logger4.logError();
        }
    }

}
