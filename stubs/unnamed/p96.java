// Stand-in for the ads SDK's ad request parameters (format and request parcel): lets the code compile and run; no ad loads.
package unnamed;

public class p96 {
    public final Format o = new Format();
    public fg7 d;

    /** The ad format: 3 for app-open ads. */
    public static class Format {
        public int a;
    }
}
