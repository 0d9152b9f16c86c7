package unnamed;

/** Where a Converter writes its output. */
public interface OutputWriter {
}
