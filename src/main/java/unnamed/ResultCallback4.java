package unnamed;

/**
 * Receives a single result value of type T.
 */
public interface ResultCallback4<T>
{
    void onResult(T result);
}
