package unnamed;

public class EmptyShapeExtension {
}
