/*
 * A Gson adapter that runs a supplied JsonSerializer or JsonDeserializer over a JsonElement tree
 * when present, and otherwise defers to a delegate adapter. Reading parses the stream with
 * Pattern.JSON_ELEMENT before deserializing, and writing serializes to a tree and then writes it
 * out. The delegate is looked up on first use and cached, and read and write share it.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

public final class TreeTypeAdapter<T> extends JsonAdapter<T> {

    public JsonAdapter<T> delegate;
    /**
     * Passed to the serializer and deserializer as their context; its constructor ignores the
     * argument.
     */
    public final TreeTypeAdapter<T>.ContextBridge context = new ContextBridge(null);
    public final Gson gson;

    public final JsonDeserializer<T> deserializer;
    public final TypeToken<T> typeToken;
    public final JsonSerializer<T> serializer;
    public final TypeAdapterFactory excluder;

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        Object resolvedDeserializer = this.deserializer;
        if (resolvedDeserializer != null) {
            boolean isEmpty = true;
            JsonElement parse;
            try {
                // peek is the first read, so an EOFException there leaves isEmpty true and yields
                // null. An EOFException raised later becomes a JsonSyntaxException.
                jsonReader.peek();
                isEmpty = false;
                parse = Pattern.JSON_ELEMENT.read(jsonReader);
            } catch (EOFException e) {
                // an empty document reads as JSON null
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
                parse = JsonNull.INSTANCE;
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            if (parse == null) {
                throw null;
            } else if (parse instanceof JsonNull) {
                return null;
            } else {
                return this.deserializer.deserialize(parse, this.typeToken.type, this.context);
            }
        } else {
            JsonAdapter<T> adapter = this.delegate;
            // Looked up from gson with excluder and the type token, then stored so later reads and
            // writes reuse it.
            if (adapter == null) {
                adapter = this.gson.getDelegateAdapter(this.excluder, this.typeToken);
                this.delegate = adapter;
            }
            resolvedDeserializer = adapter.read(jsonReader);
            return (T) resolvedDeserializer;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, T value) throws IOException {
        final JsonSerializer<T> serializer = this.serializer;
        if (serializer == null) {
                JsonAdapter adapter = this.delegate;
                if(adapter == null){
                    adapter =  this.gson.getDelegateAdapter(this.excluder, this.typeToken);
                    this.delegate = adapter;

                }
            adapter.write(jsonWriter, value);
        } else if (value == null) {
            jsonWriter.nullValue();
        } else {
            Pattern.JSON_ELEMENT.write(jsonWriter, serializer.serialize(value, this.typeToken.type, this.context));
        }
    }

    public TreeTypeAdapter(JsonSerializer<T> jsonSerializer, JsonDeserializer<T> jsonDeserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory typeAdapterFactory) {
        this.serializer = jsonSerializer;
        this.deserializer = jsonDeserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.excluder = typeAdapterFactory;
    }

    public final class ContextBridge implements SerializationContext, DeserializationContext {
        public ContextBridge(BridgeOwner bridgeOwner) {}
    }
}
