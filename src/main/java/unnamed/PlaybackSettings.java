/*
 * Mutable playback fields whose limit falls back to the parent's type when no limit was set
 * explicitly, and whose SettingsConfig is created on first request.
 */
package unnamed;

public class PlaybackSettings
{
  public void setLimit(int value) {
    limit = value;
    limitSet = true;
  }

  public int getLimit()
  {
    // Explicit limit first, then parent.getType(), then the default 30; with a parent and no
    // setLimit call, the parent's value is returned.
    return limitSet ? limit : parent != null ? parent.getType() : limit;
  }

  public SettingsConfig getSettings() {
    if (settings == null) settings = new SettingsConfig();
    return settings;
  }

  public boolean paused;
  public String url;
  public BasePart source;
  public String tag;
  public String title, subtitle, summary, label, description;
  public String name, path;
  public int type, mask;
  public int width, height, count;
  public int flags;
  public int retries, priority;
  public double latitude, longitude, altitude, timeout;
  public double scale, ratio, speed, pitch;
  public int gain, volume;
  public int mode, index;
  public boolean muted;
  public DrawingObject parent;
  public XmlElement startHandler;
  public XmlElement stopHandler;
  public XmlElement pauseHandler;
  public XmlElement resumeHandler;
  public XmlElement seekHandler;
  public XmlElement errorHandler;
  public SettingsConfig settings;
  public int limit;

  public PlaybackSettings() {
    this.muted = false;
    this.limitSet = false;
    this.limit = 30;
    this.mask = 4095;
    this.parent = null;
  }

  /**
   * Only setLimit sets this; assigning limit directly keeps the fallback in getLimit.
   */
  public boolean limitSet;
}
