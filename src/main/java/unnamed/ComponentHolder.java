/*
 * Wraps one component in a final field; the constructor ignores its module argument.
 */
package unnamed;

public final class ComponentHolder {
  public final Component component;

  public ComponentHolder(Component component, ComponentModule module) {
    this.component = component;
  }
}
