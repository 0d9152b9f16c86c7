// Stand-in for the ads SDK's store of ad responses: lets the code compile and run; stores nothing.
package unnamed;

public class ResponseStore {
}
