/*
 * BasePacket preset that sets only the type, 2171, leaving size and data at their inherited
 * values.
 */
package unnamed;

public class DefaultShortSettings extends BasePacket {
    public DefaultShortSettings() {
        type = 2171;
    }
}
