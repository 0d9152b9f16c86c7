/*
 * On an event, calls onStop on the holder's callback when one is set; the callback must be an
 * ActivityCallback or the cast throws.
 */
package unnamed;

public final class ListenerForwarder
  implements ViewListener
{
  public final ViewHolder delegate;
  
  public ListenerForwarder(ViewHolder delegate)
  {
    this.delegate = delegate;
  }
  
  @Override
  public final void onEvent()
  {
    ViewHolder holder = this.delegate;
    if (holder.getCallback() != null) {
      ((ActivityCallback)holder.getCallback()).onStop();
    }
  }
}
