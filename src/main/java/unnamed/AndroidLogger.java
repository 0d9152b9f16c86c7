package unnamed;

/**
 * A platform log implementation
 */
public final class AndroidLogger extends PlatformLogger {

  /**
   * The log tag
   */
  public String tag;

  /**
   * Creates and initializes the logger instance
   *
   * @param tag is the log tag to use
   */
  public AndroidLogger(String tag) {
    // The tag may be null; log() passes it through String.valueOf, which gives "null" instead of
    // throwing.
    this.tag = tag;
  }

  /**
   * Output is disabled; only the string conversions of tag and message remain.
   */
  @Override
  public final void log(String message) {
    String.valueOf(tag).length();
    String.valueOf(message).length();
  }

}
