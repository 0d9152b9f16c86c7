package unnamed;

public class AnchorUtil {
}
