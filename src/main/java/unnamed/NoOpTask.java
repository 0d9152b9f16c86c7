/*
 * A task whose apply does nothing and whose type is always 0.
 */
package unnamed;

public class NoOpTask extends BaseTask {
  @Override
  public void apply(BaseTask task, SheetLinkMapper osm) {}

  @Override
  public int getType() {
    return 0;
  }
}
