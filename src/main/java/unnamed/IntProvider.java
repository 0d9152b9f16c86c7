/*
 * Abstract source of one int default value, left to subclasses to supply.
 */
package unnamed;

public abstract class IntProvider {
    public abstract int getDefaultValue();
}
