// Stand-in for the ads SDK's loaded-ad info (response, request, format, details): lets the code compile and run; no ad loads.
package unnamed;

public interface InfoProvider {
    AppSettings getAdResult();

    AdRequestInfo getAdRequest();

    Auth getAdFormat();

    AdDetails getAdInfo();
}
