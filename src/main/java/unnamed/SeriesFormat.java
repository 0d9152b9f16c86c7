package unnamed;

public class SeriesFormat {
}
