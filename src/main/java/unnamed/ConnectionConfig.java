/*
 * Groups an Android Context with mutable connection settings whose starting values the constructor
 * sets: timeout 5000, state 0 and ExoPlayer's MediaCodecSelector.DEFAULT.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

public class ConnectionConfig {
  public final Context context;
  public long timeoutMillis;
  public int state;
  public MediaCodecSelector policy;

  public ConnectionConfig(Context context) {
    this.context = context;
    this.state = 0;
    this.timeoutMillis = 5000L;
    this.policy = MediaCodecSelector.DEFAULT;
  }
}
