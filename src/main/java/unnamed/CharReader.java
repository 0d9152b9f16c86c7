package unnamed;

public class CharReader {
}
