package unnamed;

import com.google.zxing.Reader;
import com.journeyapps.barcodescanner.Decoder;

/** Decodes a camera frame's luminance with a zxing reader: the scanner library's Decoder. */
public class EventSource extends Decoder {
    public EventSource(Reader reader) {
        super(reader);
    }
}
