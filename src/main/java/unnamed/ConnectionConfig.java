package unnamed;

import android.content.Context;

public class ConnectionConfig {
  public final Context context;
  public long timeoutMillis;
  public int state;
  public ConnectionPolicy policy;

  /**
   * Defaults: state 0, a 5000 ms timeout and the DEFAULT policy.
   */
  public ConnectionConfig(Context context) {
    this.context = context;
    this.state = 0;
    this.timeoutMillis = 5000L;
    this.policy = ConnectionPolicy.DEFAULT;
  }
}
