/*
 * Holds raw header and frame data. getFrames creates the frames list on first request, and
 * writeFrames writes it out as a sequence of records.
 */
package unnamed;

import java.util.ArrayList;

public class RawFrameSet {
    public ArrayList headers;
    public ArrayList frames;
    public byte[] headerBytes;
    public byte[] payloadBytes;

    public void writeFrames(BinaryWriter binaryWriter) {
        if (this.frames != null && this.frames.size() > 0) {
            for (int i = 0; i < this.frames.size(); i++) {
                // Each frame record is the value 2148, the frame length as a short, then the frame
                // bytes; a null or empty list writes nothing.
                binaryWriter.writeShortValue(2148);
                byte[] frame = (byte[]) this.frames.get(i);
                binaryWriter.writeShort((short) frame.length);
                binaryWriter.output.write(frame, 0, frame.length);
            }
        }
    }

    public ArrayList getFrames() {
        if (this.frames == null) {
            this.frames = new ArrayList();
        }
        return this.frames;
    }
}
