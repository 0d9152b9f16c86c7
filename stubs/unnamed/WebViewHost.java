// Stand-in for the ads SDK's host of an ad web view: lets the code compile and run; hosts nothing.
package unnamed;

public interface WebViewHost {
}
