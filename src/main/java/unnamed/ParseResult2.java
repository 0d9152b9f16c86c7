package unnamed;

/** What a ViewFactory tells the XML reader about a token: whether it is one the factory handles. */
public class ParseResult2 {
    public boolean matched;
}
