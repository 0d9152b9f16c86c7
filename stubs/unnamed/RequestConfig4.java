// Stand-in for the ads SDK's custom-rendering settings of an ad response (its time-out and ad source): lets the code compile and run; no ad response arrives, so it holds none.
package unnamed;

public class RequestConfig4 {
    public long timeout;
    public String source;
}
