// Stand-in for the ads SDK's ad-response parser: lets the code compile and run; no ad response arrives, so nothing is parsed.
package unnamed;

public interface ResponseParser<T> extends AsyncFunction<Object, T> {
}
