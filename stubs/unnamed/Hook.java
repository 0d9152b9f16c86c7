// Stand-in for an ads SDK lifecycle hook: lets the code compile and run; attaches nothing.
package unnamed;

public interface Hook {
    default void start() {
    }

    default void stop() {
    }

    default void attach(HookListener listener) {
    }
}
