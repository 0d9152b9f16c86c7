// Stand-in for the ads SDK's ad-load error: lets the code compile and run; shows/fetches nothing.
package unnamed;

public final class oi5 {
    public final ha6 code;

    public oi5(ha6 code) {
        this.code = code;
    }
}
