package unnamed;

public class RegexHelper {
}
