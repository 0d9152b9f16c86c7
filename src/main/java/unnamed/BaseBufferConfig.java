package unnamed;

public class BaseBufferConfig {
}
