package unnamed;

public class CopyContext {
}
