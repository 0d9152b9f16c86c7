package unnamed;

public class TextProperties {
}
