// Stand-in for the analytics connector's handler of data-collection changes: lets the code compile and run; it is never called.
package unnamed;

public class ct8 {
    public static final ct8 a = new ct8();
}
