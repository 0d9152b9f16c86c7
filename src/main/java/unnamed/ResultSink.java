/*
 * A two-method callback: complete takes any object and fail takes an Exception.
 */
package unnamed;

/** Receives the outcome of a request: a result or the error it failed with. */
public interface ResultSink {
    void complete(Object result);

    void fail(Exception error);
}
