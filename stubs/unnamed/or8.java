// Stand-in for the Play-services task completion source the installation listeners complete: lets the code compile and run; nothing waits on it.
package unnamed;

public class or8<T> {
    public void b(T result) {
    }
}
