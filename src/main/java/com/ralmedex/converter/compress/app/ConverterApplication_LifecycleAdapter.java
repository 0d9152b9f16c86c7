/*
 * Lets the lifecycle library pass events to the application object. Only ON_PAUSE reaches it:
 * appInPauseState runs when there is no logger or the logger approves the call. The onAny pass
 * returns at once and does nothing.
 */
package com.ralmedex.converter.compress.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ConverterApplication_LifecycleAdapter implements GeneratedAdapter {
  public final ConverterApplication app;

  public ConverterApplication_LifecycleAdapter(ConverterApplication app) {
    this.app = app;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("appInPauseState", 1)) {
        app.appInPauseState();
      }
    }
  }
}
