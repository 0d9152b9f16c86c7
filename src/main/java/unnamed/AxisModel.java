/*
 * Declares an AxisModel class with no fields or methods.
 */
package unnamed;

public class AxisModel {
}
