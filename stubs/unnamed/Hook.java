// Stand-in for an ads SDK lifecycle hook: lets the code compile and run; attaches nothing.
package unnamed;

public interface Hook {
    void start();

    void stop();

    default void attach(HookListener listener) {
    }
}
