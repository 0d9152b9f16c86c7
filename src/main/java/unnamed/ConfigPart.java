package unnamed;

/** The header or footer part of a config source. */
public interface ConfigPart {
}
