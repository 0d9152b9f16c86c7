/*
 * Signals an HTTP failure whose message carries the response code, tied to the request that
 * produced it.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class HttpResponseException
  extends HttpException
{
  public HttpResponseException(int paramInt, Map<String, List<String>> paramMap, RequestSpec paramRequestSpec)
  {
    super(MathStringHelpers.newBuilderIntStringInt(26, "Response code: ", paramInt), paramRequestSpec);
  }
}
