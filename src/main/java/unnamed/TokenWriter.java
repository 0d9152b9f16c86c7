package unnamed;

public interface TokenWriter {
}
