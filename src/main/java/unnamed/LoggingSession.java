/*
 * Session type that passes only its input and name on to BaseSession.
 */
package unnamed;

public class LoggingSession extends BaseSession {

    public LoggingSession(InputInstance input, String name, JavaType type, String extra) {
        super(input, name);
    }
}
