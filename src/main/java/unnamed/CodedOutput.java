/*
 * Writes ASN.1 DER pieces to a stream: identifier bytes from writeTag, lengths from writeLength
 * and contents from write. writeEncoded writes the three in that order. writeObject lets an object
 * write itself through this writer. NestedOutput sends single bytes through a first-byte filter
 * for implicit tagging.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes DER encodings (tag, length, contents) to a stream.
 */
public class CodedOutput {
    public final OutputStream stream;

    public CodedOutput(OutputStream stream) {
        this.stream = stream;
    }

    public void write(int b) throws IOException {
        stream.write(b);
    }

    public void write(byte[] bytes) throws IOException {
        stream.write(bytes, 0, bytes.length);
    }

    public void writeLength(int length) throws IOException {
        // The short form, up to 127, takes one byte. Longer lengths start with 0x80 plus the count
        // of length bytes, followed by the length big-endian; for example, 300 needs two bytes and
        // is written 0x82 0x01 0x2C.
        if (length > 127) {
            int size = 1;
            int value = length;
            while ((value >>>= 8) != 0) {
                size++;
            }
            write((byte) (size | 0x80));
            for (int i = (size - 1) * 8; i >= 0; i -= 8) {
                write((byte) (length >> i));
            }
        } else {
            write((byte) length);
        }
    }

    /** flags are the class and constructed bits of the identifier byte (e.g. 0xA0, 0x80). */
    public void writeTag(int flags, int tagNo) throws IOException {
        // Tag numbers below 31 fit in the low five bits of the identifier byte.
        if (tagNo < 31) {
            write(flags | tagNo);
            return;
        }
        write(flags | 0x1f);
        if (tagNo < 128) {
            write(tagNo);
        } else {
            // Base-128 digits are built from the end, with the high bit set on all but the last.
            // For example, tag 200 gives 0x81 0x48 after the 0x1f byte.
            byte[] stack = new byte[5];
            int pos = stack.length;
            stack[--pos] = (byte) (tagNo & 0x7F);
            do {
                tagNo >>= 7;
                stack[--pos] = (byte) (tagNo & 0x7F | 0x80);
            } while (tagNo > 127);
            for (int i = pos; i < stack.length; i++) {
                write(stack[i]);
            }
        }
    }

    /** One identifier byte, the length, the contents. */
    public void writeEncoded(int tag, byte[] bytes) throws IOException {
        write(tag);
        writeLength(bytes.length);
        write(bytes);
    }

    public void writeEncoded(int flags, int tagNo, byte[] bytes) throws IOException {
        writeTag(flags, tagNo);
        writeLength(bytes.length);
        write(bytes);
    }

    public void writeObject(DataObject obj) throws IOException {
        obj.writeTo(this);
    }

    /** Writes an encodable as its primitive object (MessageStreamWriter writes the DER form instead). */
    public void writeMessage(Asn1Encodable message) throws IOException {
        writeObject(message.toPrimitive());
    }

    /**
     * Output of an implicitly tagged object: the inner object's own identifier byte is dropped,
     * since the outer tag replaces it.
     */
    public class NestedOutput extends CodedOutput {
        private boolean first = true;

        public NestedOutput(OutputStream stream) {
            super(stream);
        }

        @Override
        public void write(int b) throws IOException {
            // Only the first byte that passes through write(int) is dropped; write(byte[]) goes to
            // the stream directly and skips this filter.
            if (first) {
                first = false;
            } else {
                super.write(b);
            }
        }
    }
}
