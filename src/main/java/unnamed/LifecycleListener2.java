/*
 * Declares no members of its own; it only extends ArrayType2.
 */
package unnamed;

abstract public interface LifecycleListener2 extends ArrayType2 {}
