/*
 * Single generic method b that maps a bw8 and a qy8<T> to an rw8<T>.
 */
package unnamed;

public interface sw8 {
    <T> rw8<T> b(bw8 owner, qy8<T> type);
}
