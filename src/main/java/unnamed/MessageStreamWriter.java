package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>Classname: MessageStreamWriter</p>
 * Writes encodable messages to a stream.
 */
public class MessageStreamWriter extends CodedOutput {
    /**
     * Construct current instance with {@link OutputStream}
     *
     * @param out {@link OutputStream}
     */
    public MessageStreamWriter(OutputStream out) {

        super(out);
    }

    @Override
    public void writeMessage(Asn1Encodable message) throws IOException {

        // A null message is reported as an IOException, so callers handle it like any other write
        // failure.
        if (message == null) {
            throw new IOException("null object detected");
        }

        // Encoding always goes through the canonical form, never the primitive directly.
        message.toPrimitive().toDerForm().writeTo(this);
    }

}
