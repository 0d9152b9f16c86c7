/*
 * A type-1 payload that encodes its base fields, then a fixed marker int, a zero and the header
 * id.
 */
package unnamed;

public class TaggedPayload extends PayloadBase {
    public ResponseHeader header;

    public TaggedPayload(int taskId, ResponseHeader responseHeader) {
        super(taskId);
        this.header = responseHeader;
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    public int encode(EmfOutputStream canvas) {
        int start = encodeBase(canvas);
        canvas.writeInt(-608169982);
        // A null header throws NullPointerException after the marker has already been written.
        if (this.header == null) {
            throw null;
        }
        canvas.writeInt(0);
        canvas.writeInt(this.header.id);
        return start;
    }

    @Override
    public int size() {
        // Like encode, size requires a header even though the returned count never depends on it.
        if (this.header == null) {
            throw null;
        }
        return 12;
    }
}
