package unnamed;

public class ToggleHandler implements ViewFactory {
    public static final StringIndex TAG = new StringIndex("t");

    public ToggleHandler() {
        result = new ParseResult2();
    }

    public ParseResult2 result;

    /**
     * One ParseResult2 is reused for every call, so each call overwrites the previous matched flag.
     * A match requires TAG.indexOf to return 0.
     */
    @Override
    public ParseResult2 create(XmlToken token) {
        if (0 == TAG.indexOf(token.name)) {
            result.matched = true;
        } else {
            result.matched = false;
        }
        return result;
    }
}
