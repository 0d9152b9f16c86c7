package unnamed;

public interface RequestEntry {
}
