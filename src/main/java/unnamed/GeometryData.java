package unnamed;

public class GeometryData {
}
