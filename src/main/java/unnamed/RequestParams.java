/*
 * Immutable value holder for a request: a source type, start and end times, a length, and reversed
 * and looping flags, each set once by the constructor.
 */
package unnamed;

public final class RequestParams {

  public final StreamSource.Id type;
  public final long startTime;
  public final long endTime;
  public final long length;
  public final boolean reversed;
  public final boolean looping;

  public RequestParams(StreamSource.Id type, long startTime, long endTime, long length,
      boolean reversed, boolean looping) {
    this.type = type;
    this.startTime = startTime;
    this.endTime = endTime;
    this.length = length;
    this.reversed = reversed;
    this.looping = looping;
  }
}
