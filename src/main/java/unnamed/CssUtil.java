package unnamed;

public class CssUtil {
}
