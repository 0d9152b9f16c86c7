package unnamed;

public class TreeVisitor {
}
