package unnamed;

/** Observes a config source (see ConfigSource2.register). */
public interface ConfigListener {
}
