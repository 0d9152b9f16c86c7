// Stand-in for the analytics connector's handler of data-collection changes: lets the code compile and run; it is never called.
package unnamed;

public class DataCollectionChangeHandler {
    public static final DataCollectionChangeHandler INSTANCE = new DataCollectionChangeHandler();
}
