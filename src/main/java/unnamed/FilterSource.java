package unnamed;

public interface FilterSource {
}
