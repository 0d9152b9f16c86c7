package unnamed;

public class WidthUtil {
}
