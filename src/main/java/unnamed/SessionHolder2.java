/*
 * The constructor takes a session and its config, and the class stores no state.
 */
package unnamed;

public class SessionHolder2 {

    public SessionHolder2( Session session, SessionConfig sessionCreated) {
    }

}
