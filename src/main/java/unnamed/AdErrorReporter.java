/*
 * Turns numeric ad load failures into AdLoadError callbacks on the listener until isStopped is
 * set. onFailure builds an AdError with a message looked up by request name and code, then
 * reportError picks the error code.
 */
package unnamed;

public final class AdErrorReporter {
  public boolean isStopped;
  public final AdLoadListener listener;
  public final AdRequestInfo request;

  public final void reportError(AdError error) {
      ErrorCode errorCode = ErrorCode.INTERNAL_ERROR;
      // When the NO_FILL_ON_ERROR flag is set, every failure is reported as NO_FILL; otherwise it
      // is reported as INTERNAL_ERROR.
      if (AppComponent2.instance.flags.get(SettingsKeys.NO_FILL_ON_ERROR).booleanValue()) {
          errorCode = ErrorCode.NO_FILL;
      }
      this.listener.onError(new AdLoadError(errorCode, error));
  }

  public AdErrorReporter(ErrorMessages adErrorMessages, AdRequestInfo request, AdLoadListener listener) {
    this.request = request;
    this.listener = listener;
    isStopped = false;
  }

  public final void onFailure(int i) {
    if (!this.isStopped) {
      String message = ErrorMessages.getMessage(this.request.name, i);
      reportError(new AdError(i, message, "undefined", null, null));
    }
  }

}
