package unnamed;

public class StyleParser {
}
