package unnamed;

public class PropertyWriter {
}
