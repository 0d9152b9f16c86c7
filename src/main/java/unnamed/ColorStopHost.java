package unnamed;

public class ColorStopHost {
}
