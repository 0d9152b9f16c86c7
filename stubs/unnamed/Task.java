// Stand-in for an ads SDK task: lets the code compile and run; handle runs nothing.
package unnamed;

public interface Task {
    void run();

    default void handle(TaskHandler handler) {
    }
}
