package unnamed;

public class ToggleHandler implements ViewFactory {
    public static final StringIndex TAG = new StringIndex("t");

    public ToggleHandler() {
        result = new TokenMatch();
    }

    public TokenMatch result;

    /**
     * One TokenMatch is reused for every call, so each call overwrites the previous matched flag.
     * A match requires TAG.indexOf to return 0.
     */
    @Override
    public TokenMatch create(XmlToken token) {
        if (0 == TAG.indexOf(token.name)) {
            result.matched = true;
        } else {
            result.matched = false;
        }
        return result;
    }
}
