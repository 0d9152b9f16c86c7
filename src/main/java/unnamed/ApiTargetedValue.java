/*
 * Marker interface with no methods; implementers gain no behaviour from it.
 */
package unnamed;

public interface ApiTargetedValue {
}
