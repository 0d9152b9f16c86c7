// Stand-in for the ads SDK's named response handler: lets the code compile and run; nothing is registered or handled.
package unnamed;

public interface ResponseHandler {
}
