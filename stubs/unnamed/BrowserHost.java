// Stand-in for the ads SDK's in-app browser host: lets the code compile and run; shows/fetches nothing.
package unnamed;

public final class BrowserHost {
}
