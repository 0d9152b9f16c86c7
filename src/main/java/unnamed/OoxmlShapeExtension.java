package unnamed;

public class OoxmlShapeExtension {
}
