package unnamed;

public class CssParser {
}
