// Stand-in for the ads SDK's ad-request configuration: lets the code compile and run; it requests no ad.
package unnamed;

public class RequestConfig2 {
    public final Settings settings = new Settings();
    /** Where a failure of the request is reported from. */
    public String errorContext;

    /** The request's settings: its ad format and the request parcel handed to adapters. */
    public static class Settings {
        public final Format format = new Format();
        public Object requestParcel;
    }

    public static class Format {
        public int type;
    }
}
