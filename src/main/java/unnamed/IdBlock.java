package unnamed;

public class IdBlock {
}
