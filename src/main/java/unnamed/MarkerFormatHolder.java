package unnamed;

public class MarkerFormatHolder {
}
