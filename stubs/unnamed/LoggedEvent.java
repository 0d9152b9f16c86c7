// Stand-in for the ads SDK's logged ad event: lets the code compile and run; it is logged nowhere.
package unnamed;

public class LoggedEvent {
    public LoggedEvent(AdLoadEvent event) {
    }
}
