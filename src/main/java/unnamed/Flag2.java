/*
 * Holds one mutable boolean switch, which starts as false.
 */
package unnamed;

public final class Flag2
{
    public boolean enabled;
}
