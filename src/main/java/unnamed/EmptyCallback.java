package unnamed;

import java.util.List;

/**
 * Does nothing on either call.
 */
public final class EmptyCallback implements Callback {
    @Override
    public void onLoaded(List<ColorStop> loadedList) {
    }

    @Override
    public void onError(Error error) {
    }
}
