/*
 * Sends one ping for a path, unless the reporter already lists that path as sent.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class PingRunnable implements Runnable {
  public final String path;

  @Override
  public final void run() {
    String str = this.path;
    PingReporter tracker = AppComponents.instance.provider.get();
    // The first character is dropped, so "/abc" becomes "abc"; an empty path throws
    // StringIndexOutOfBoundsException.
    String substring = str.substring(1);
    if (!tracker.sentPaths.contains(substring)) {
      // A LinkedHashMap keeps the insertion order: sdkVersion first, then ue.
      LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
      linkedHashMap.put("sdkVersion", tracker.version);
      linkedHashMap.put("ue", substring);
      tracker.send(tracker.buildUrl(tracker.baseUrl, linkedHashMap), null);
    }
  }

  public PingRunnable(String str) {
    this.path = str;
  }
}
