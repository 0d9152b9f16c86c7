package unnamed;

public class SeriesElement {
}
