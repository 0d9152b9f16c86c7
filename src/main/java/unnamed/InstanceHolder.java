/*
 * Holds one shared DefaultValueFactory, created when this class initializes.
 */
package unnamed;

public final class InstanceHolder { 
    public static final DefaultValueFactory instance = new DefaultValueFactory();
}
