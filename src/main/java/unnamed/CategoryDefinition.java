package unnamed;

public class CategoryDefinition {
}
