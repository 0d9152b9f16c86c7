/*
 * Checked exception that carries a Play services Status and builds its message as the status code,
 * a colon, and the status message.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
  @Deprecated
  public final Status status;

  public StatusException(@NonNull Status status) {
    super(buildMessage(status));
    this.status = status;
  }

  private static String buildMessage(Status status) {
    int c = status.getStatusCode();
    String str = status.getStatusMessage();
    // A missing status message becomes empty, so a code of 8 with no message reads "8: ".
    if (str == null) {
      str = "";
    }
    return new StringBuilder(13 + String.valueOf(str).length()).append(c).append(": ").append(str).toString();
  }

}
