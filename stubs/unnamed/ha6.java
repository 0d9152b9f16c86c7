// Stand-in for the ads SDK's ad-load error codes: lets the code compile and run; shows/fetches nothing.
package unnamed;

public enum ha6 {
    NO_FILL
}
