package unnamed;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class EventCollector implements ResultPointCallback {
    public EventSource owner; 

    /** The reader the frames are decoded with. */
    public BarcodeReader a;

    public List<ResultPoint> events;

    public EventCollector(EventSource interDecoder) {
        this.events = new ArrayList<ResultPoint>();
        this.owner = interDecoder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint inter) {
        // Kept in arrival order; duplicates and nulls are not filtered.
        this.events.add(inter);
    }
}
