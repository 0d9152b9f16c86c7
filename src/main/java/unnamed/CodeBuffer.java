package unnamed;

public interface CodeBuffer {
}
