package unnamed;

public class SeriesSortKey {
}
