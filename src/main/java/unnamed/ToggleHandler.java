package unnamed;

public class ToggleHandler implements ViewFactory {
    public static final StringIndex TAG = new StringIndex("t");

    public ToggleHandler() {
        result = new ParseResult();
    }

    public ParseResult result;

    /**
     * One ParseResult is reused for every call, so each call overwrites the previous matched flag.
     * A match requires TAG.indexOf to return 0.
     */
    @Override
    public ParseResult create(XmlToken token) {
        if (0 == TAG.indexOf(token.name)) {
            result.matched = true;
        } else {
            result.matched = false;
        }
        return result;
    }
}
