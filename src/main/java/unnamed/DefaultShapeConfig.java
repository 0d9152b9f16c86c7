package unnamed;

public class DefaultShapeConfig extends BaseBufferConfig {
    /**
     * These run after the base constructor and override its values: start 0, limit 10.
     */
    public DefaultShapeConfig() {
        this.limit = 10;
        this.start = 0;
    }
}
