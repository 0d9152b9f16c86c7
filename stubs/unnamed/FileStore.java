// Stand-in for the ads SDK's file store: lets the code compile and run; stores nothing.
package unnamed;

public class FileStore {
}
