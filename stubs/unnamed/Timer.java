// Stand-in for an ads SDK adapter-event listener: lets the code compile and run; receives no events.
package unnamed;

public interface Timer {
}
