package unnamed;

public class SeriesShape {
}
