// Stand-in for the ads SDK's copy of Volley's error listener: lets the code compile and run; no request is sent, so no error is reported.
package unnamed;

public interface RequestConfig {
}
