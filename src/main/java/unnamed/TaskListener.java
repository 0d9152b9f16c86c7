/*
 * Single-method listener notified with a TaskStatus.Change through onTaskChanged.
 */
package unnamed;

public abstract interface TaskListener
  extends ArrayType2
{
  public abstract void onTaskChanged(TaskStatus.Change paramChange);
}
