package unnamed;

public class SeriesProperties {
}
