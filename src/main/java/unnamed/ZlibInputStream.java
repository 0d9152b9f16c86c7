/*
 * Decompresses a zlib stream from an InputStream into caller buffers. The constructor sets up the
 * inflate state with a 15-bit window and a 32768-byte block inflater, then points the codec's
 * input at a 512-byte buffer. read refills that buffer whenever the codec has used it up and runs
 * the codec, looping until it has output, end of stream or an error.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

public class ZlibInputStream {
    public int bufferPos = 0;
    public int bufferSize = 512;
    public byte[] buffer = new byte[this.bufferSize];
    public boolean endOfInput = false;
    public InputStream input = null;
    public boolean nowrap;
    public CodecStream zstream;

    public ZlibInputStream(InputStream in) {
        this.zstream = new CodecStream();
        this.input = in;
        CodecStream stream = this.zstream;
        InflateState state = new InflateState();
        stream.inflateState = state;
        stream.message = null;
        state.blocks = null;
        // noWrap is 0, so the reset below selects mode 0 rather than 7.
        state.noWrap = 0;
        state.windowBits = 15;
        state.blocks = new BlockInflater(stream, state, 32768);
        InflateState current = stream.inflateState;
        if (current != null) {
            stream.totalOut = 0L;
            stream.totalIn = 0L;
            stream.message = null;
            current.mode = current.noWrap != 0 ? 7 : 0;
            stream.inflateState.blocks.reset(stream, null);
        }
        // With nowrap false, read calls inflate rather than deflate.
        this.nowrap = false;
        CodecStream stream2 = this.zstream;
        stream2.inputBuffer = this.buffer;
        stream2.inputIndex = 0;
        stream2.inputAvailable = 0;
    }

    @SneakyThrows
    public int read(byte[] germination, int offset, int length) {
        // A zero-length request returns 0 without touching the source or the codec.
        if (length == 0) {
            return 0;
        }
        CodecStream stream = this.zstream;
        stream.outputBuffer = germination;
        stream.outputIndex = offset;
        stream.outputAvailable = length;
        while (true) {
            CodecStream stream2 = this.zstream;
            // Refill the input buffer once the codec has consumed it
            if (stream2.inputAvailable == 0 && !this.endOfInput) {
                stream2.inputIndex = 0;
                stream2.inputAvailable = this.input.read(this.buffer, 0, this.bufferSize);
                CodecStream stream3 = this.zstream;
                // A -1 from the source becomes zero available bytes plus the endOfInput flag, so
                // the source is not read again.
                if (stream3.inputAvailable == -1) {
                    stream3.inputAvailable = 0;
                    this.endOfInput = true;
                }
            }
            int i = this.nowrap ? this.zstream.deflate(this.bufferPos) : this.zstream.inflate(this.bufferPos);
            // Code -5 once the source is exhausted ends the stream with -1.
            if (this.endOfInput && -5 == i) {
                return -1;
            }
            // Codes other than 0 and 1 throw IOException with the codec's message; with no output
            // yet, end of input or code 1 returns -1.
            if (i != 0 && i != 1) {
                throw new IOException((this.nowrap ? "" : "") + "flating: " + this.zstream.message);
            } else if ((this.endOfInput || 1 == i) && this.zstream.outputAvailable == length) {
                return -1;
            } else {
                // Otherwise the bytes produced are returned, e.g. length 100 with 60 slots left
                // gives 40; code 0 with nothing produced loops to read more.
                if (this.zstream.outputAvailable != length || i != 0) {
                    return length - this.zstream.outputAvailable;
                }
            }
        }
    }
}
