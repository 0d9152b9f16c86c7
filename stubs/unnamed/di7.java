// Stand-in for the ads SDK's request parameters (r sets one string pair): lets the code compile and run; shows/fetches nothing.
package unnamed;

public interface di7 {
    void r(String key, String value);
}
