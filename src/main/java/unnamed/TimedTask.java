/*
 * Abstract task with a public startTime field and a runTask method that each subclass supplies.
 */
package unnamed;

public abstract class TimedTask extends TaskBase {
  public long startTime;
  
  public abstract void runTask();
}
