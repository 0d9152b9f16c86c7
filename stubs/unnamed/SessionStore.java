// Stand-in for the analytics SDK's session store: lets the code compile and run; stores nothing.
package unnamed;

public class SessionStore {
}
