package unnamed;

public class AnchorChecker {
}
