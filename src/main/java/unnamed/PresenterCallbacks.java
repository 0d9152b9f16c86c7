/*
 * Callback adapter for a j55 host. a() and b() cast the host to po4 to reach its b0 and f0
 * holders; any other host type fails the cast. c() ignores the view.
 */
package unnamed;

import android.view.View;

public final class PresenterCallbacks implements dm3 {
  public final j55 host;

    public PresenterCallbacks(j55 host) {
        this.host = host;
    }

  @Override
  public final void a() {
      ((po4) this.host).b0.get().H0(vf7::v);
    }

  @Override
  public final void b() {
      this.host.b().J();
      ((po4) this.host).f0.get().K0();
    }

  @Override
  public final void c(View view) {
    // no-op
  }
}
