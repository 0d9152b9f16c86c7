package unnamed;

public class DefaultShapeConfig extends BasePacket {
    /**
     * These run after the base constructor and override its values: start 0, limit 10.
     */
    public DefaultShapeConfig() {
        this.type = 10;
        this.size = 0;
    }
}
