package unnamed;

/** A message or message builder of a config record. */
public interface ConfigBase {
}
