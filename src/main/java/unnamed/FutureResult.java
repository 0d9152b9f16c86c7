/*
 * A plain holder of two ticket numbers and an IOException, which callers read and write directly.
 */
package unnamed;

import java.io.IOException;

/** A load in flight: the last error it met, how many times it failed, and how many failures are tolerated. */
public final class FutureResult<T> {
    public int ticket;
    public int latestTicket;
    public IOException error;
}
