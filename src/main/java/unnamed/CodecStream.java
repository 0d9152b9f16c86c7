/*
 * Adapts java.util.zip's Inflater and Deflater to a zlib-style stream whose input and output
 * windows are each an array, an index and a count. Each call feeds the whole current input window.
 * advance then moves both windows and the running totals by the amounts consumed and produced, so
 * the next call continues where this one stopped.
 */
package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A zlib stream: the input and output windows of one step, the running totals, and the inflate
 * state. Results are zlib's: 0 ok, 1 stream end, 2 needs a dictionary, -3 bad data, -5 no progress.
 */
public class CodecStream {
    public InflateState inflateState;
    public Deflater deflater;
    public String message;
    public long totalIn;
    public long totalOut;
    public byte[] inputBuffer;
    public int inputIndex;
    public int inputAvailable;
    public byte[] outputBuffer;
    public int outputIndex;
    public int outputAvailable;

    /** Inflates from the input window into the output window (flush is zlib's, unused by java.util.zip). */
    public int inflate(int flush) {
        Inflater inflater = inflateState.blocks.inflater;
        // Input is set again on every call; because advance has already moved past the consumed
        // bytes, the window holds exactly what is left.
        inflater.setInput(inputBuffer, inputIndex, inputAvailable);
        int produced;
        try {
            produced = inflater.inflate(outputBuffer, outputIndex, outputAvailable);
        } catch (DataFormatException e) {
            message = e.getMessage();
            return -3;
        }
        // For example, 100 bytes available with 40 left unread gives 60 used.
        int used = inputAvailable - inflater.getRemaining();
        advance(used, produced);
        // End of stream is checked before a dictionary request, and both are checked before the
        // no-progress test.
        if (inflater.finished()) {
            return 1;
        }
        if (inflater.needsDictionary()) {
            message = "need dictionary";
            return 2;
        }
        return used == 0 && produced == 0 ? -5 : 0;
    }

    /** Deflates the input window into the output window; flush 2 syncs, 4 finishes the stream. */
    public int deflate(int flush) {
        // Created on first use and kept, so its state carries across calls.
        if (deflater == null) {
            deflater = new Deflater();
        }
        long read = deflater.getBytesRead();
        deflater.setInput(inputBuffer, inputIndex, inputAvailable);
        if (flush == 4) {
            deflater.finish();
        }
        int produced = deflater.deflate(outputBuffer, outputIndex, outputAvailable,
                flush == 2 ? Deflater.SYNC_FLUSH : Deflater.NO_FLUSH);
        // getBytesRead counts from the deflater's creation, so the difference taken across this
        // call gives the input of this call alone.
        int used = (int) (deflater.getBytesRead() - read);
        advance(used, produced);
        if (deflater.finished()) {
            return 1;
        }
        return used == 0 && produced == 0 ? -5 : 0;
    }

    private void advance(int used, int produced) {
        inputIndex += used;
        inputAvailable -= used;
        totalIn += used;
        outputIndex += produced;
        outputAvailable -= produced;
        totalOut += produced;
    }
}
