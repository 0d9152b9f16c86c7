// Stand-in for the ads SDK's ad-request factory: lets the code compile and run; makes no request.
package unnamed;

public class RequestFactory {
}
