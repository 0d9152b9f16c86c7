package unnamed;

public class BlockState {
}
