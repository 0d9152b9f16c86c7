// Stand-in for the ads SDK's ad-view timer: lets the code compile and run; it times nothing.
package unnamed;

public class FileRepository {
    public void start() {
    }
}
