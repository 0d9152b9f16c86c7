/*
 * An empty class with no fields or methods, so its instances carry no state of their own.
 */
package unnamed;

public class LegendSettings {
}
