// Stand-in for the ads SDK's ad visibility event: lets the code compile and run; no ad is shown, so none is made.
package unnamed;

public class Event {
    public boolean active;
}
