package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EventCollector implements ResultPointCallback {
    public EventSource owner; 

    /** The reader the frames are decoded with. */
    public BarcodeReader a;

    public List<ColorStop> events;

    public EventCollector(EventSource interDecoder) {
        this.events = new ArrayList<ColorStop>();
        this.owner = interDecoder;
    }

    @Override
    public void foundPossibleResultPoint(ColorStop inter) {
        // Kept in arrival order; duplicates and nulls are not filtered.
        this.events.add(inter);
    }
}
