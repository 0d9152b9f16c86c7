// Stand-in for the ads SDK's ad-response parser: lets the code compile and run; no ad response arrives, so nothing is parsed.
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;

public interface ResponseParser<T> extends AsyncFunction<Object, T> {
}
