package unnamed;

import java.util.List;

public interface Callback {

    void onLoaded(
        List<ColorStop> loadedList);

    void onError(
        Error error);

}
