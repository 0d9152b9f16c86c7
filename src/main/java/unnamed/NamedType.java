/*
 * Sized item that carries a name and reports a fixed size of 3.
 */
package unnamed;

public class NamedType extends SizedItem {
  public String name;

  @Override
  public int size() {
    return 3;
  }
}
