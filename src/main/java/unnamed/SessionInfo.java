package unnamed;

/** Session of the render settings; kept as a reference only. */
public class SessionInfo implements Listener
{
}
