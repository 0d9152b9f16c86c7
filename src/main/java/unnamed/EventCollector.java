/*
 * Collects every possible result point reported during barcode decoding into a list, holding the
 * decoder it was created with. Points are appended as they arrive and never removed here.
 */
package unnamed;

import com.google.zxing.ResultPoint;

import com.journeyapps.barcodescanner.Decoder;
import java.util.ArrayList;
import java.util.List;

public class EventCollector implements ResultPointCallback {
    public Decoder owner; 

    /** The reader the frames are decoded with. */
    public BarcodeReader a;

    public List<ResultPoint> events;

    public EventCollector(Decoder interDecoder) {
        this.events = new ArrayList<ResultPoint>();
        this.owner = interDecoder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint inter) {
        this.events.add(inter);
    }
}
