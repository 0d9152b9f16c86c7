package unnamed;

public interface AreaRenderer {
}
