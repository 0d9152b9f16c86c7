package unnamed;

/**
 * Both booleans start false, priority -1, timeoutLevel 0, and every string field null.
 */
public class RequestOptions {

    public boolean cacheEnabled;
    public boolean retryEnabled;
    public String url = null;
    public String tag = null;
    public int priority = -1;
    public int timeoutLevel = 0;
    public String label = null;
    public String body = null;
    public boolean flagged = false;
    public ResponseType responseType;
    // the action of a drawing object: the macro or link it runs, its cell reference, format,
    // parameters and flags, and the frame it targets
    public String source;
    public String reference;
    public int format;
    public String parameters;
    public int flags;
    public String target;

    public RequestOptions() {}

    // the flag is not used
    public RequestOptions(boolean flag) {}
}
