// Stand-in for the ads SDK's named request handler: lets the code compile and run; nothing is registered or handled.
package unnamed;

public interface RequestHandler {
}
