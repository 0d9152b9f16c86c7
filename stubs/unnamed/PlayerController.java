// Stand-in for the ads SDK's media player controller: lets the code compile and run; plays nothing.
package unnamed;

public class PlayerController {
    public void stop() {
    }
}
