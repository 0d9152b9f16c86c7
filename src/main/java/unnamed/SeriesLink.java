package unnamed;

public class SeriesLink {
}
