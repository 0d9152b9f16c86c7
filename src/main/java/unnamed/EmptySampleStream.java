/*
 * A sample stream that is always ready, never reports an error, skips nothing, and on every read
 * sets buffer flags to 4 and returns -4.
 */
package unnamed;

public final class EmptySampleStream implements SampleStream
{
  @Override
  public int skipData(long positionUs)
  {
    return 0;
  }

  @Override
  public void maybeThrowError()
  {
  }

  @Override
  public boolean isReady()
  {
    return true;
  }

  @Override
  public int readData(ValueHolder formatHolder, SampleBuffer buffer, boolean formatRequired)
  {
    buffer.flags = 4;
    return -4;
  }
}
