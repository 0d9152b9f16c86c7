/*
 * Turns each notification into onClose on the owner's callback and skips it while none is set; a
 * callback that is not a CloseCallback throws ClassCastException.
 */
package unnamed;

public final class ClosingListener implements Notifier {
  public final ViewHolder owner;

  @Override
  public final void onNotify() {
    if (owner.getCallback() != null) {
      ((CloseCallback) owner.getCallback()).onClose();
    }
  }

  public ClosingListener(ViewHolder owner) {
    this.owner = owner;
  }
}
