package unnamed;

/** Settings a LegacyBase is built with. */
public class BaseConfig {
}
