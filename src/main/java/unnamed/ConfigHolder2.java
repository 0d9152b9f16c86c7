/*
 * The builder seeds its value list with one entry when it is built, and the holder makes its
 * Config2 settings from those values.
 */
package unnamed;

public class ConfigHolder2 {

    public final Config2 settings;

    public ConfigHolder2(Builder builder) {
        this.settings = new Config2(builder.values);
    }

    public static class Builder {

        public final ConfigValues values = new ConfigValues();

        public Builder() {
            this.values.entries.add("");
        }
    }

}
