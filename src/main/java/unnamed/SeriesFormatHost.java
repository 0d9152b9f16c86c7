package unnamed;

public class SeriesFormatHost {
}
