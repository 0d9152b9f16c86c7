// Stand-in for the ads SDK's start controller: lets the code compile and run; starts nothing.
package unnamed;

public interface StartController {
}
