package unnamed;

public class MarkupReader {
}
