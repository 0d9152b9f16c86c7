package unnamed;

public class HtmlContext {
}
