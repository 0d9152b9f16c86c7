package unnamed;

public class HyperlinkCollection {
}
