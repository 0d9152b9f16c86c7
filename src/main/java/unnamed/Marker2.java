/*
 * Empty final class implementing MarkerType, with no state or behaviour.
 */
package unnamed;

public final class Marker2 implements MarkerType {
}
