/*
 * Pairs a request config with its response config, plus a fresh request entry created for each
 * pair.
 */
package unnamed;

public final class ResultPair
{
  public final RequestConfig2 config;
  public final ResponseConfig payload;
  public final AdRequestEntry first = new AdRequestEntry();
  
  public ResultPair(RequestConfig2 paramRequestConfig2, ResponseConfig paramResponseConfig)
  {
    this.config = paramRequestConfig2;
    this.payload = paramResponseConfig;
  }
}
