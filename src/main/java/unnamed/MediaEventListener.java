/*
 * Callback contract for media items being added, removed or updated, for mute and play state, and
 * for reset.
 */
package unnamed;

public abstract interface MediaEventListener
{
  public abstract void onItemAdded(MediaItemListener listener);
  
  public abstract void onItemRemoved(MediaItemListener listener);
  
  public abstract void setMuted(boolean muted);
  
  public abstract void setPlaying(boolean playing);
  
  public abstract void onReset();
  
  public abstract void onItemUpdated(MediaItemListener listener);
}
