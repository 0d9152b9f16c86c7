/*
 * Enum of four field shapes, each tagged with whether it is a list.
 */
package unnamed;

public enum ScalarKind {
  SCALAR(false),
  VECTOR(true),
  PACKED_VECTOR(true),
  MAP(false);

  ScalarKind(boolean isList) {}
}
