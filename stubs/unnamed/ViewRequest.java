// Stand-in for the ads SDK's custom-rendered ad view request: lets the code compile and run; no ad loads.
package unnamed;

public interface ViewRequest {
}
