/*
 * Declares a type that reports a floating-point width and height.
 */
package unnamed;

public interface Dimensioned {

    float getWidth();

    float getHeight();
}
