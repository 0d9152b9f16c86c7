package unnamed;

import com.google.gson.JsonParseException;

/** JSON text that does not fit the type it is read as. */
public final class ow8 extends JsonParseException {
    public ow8(Throwable cause) {
        super(cause);
    }
}
