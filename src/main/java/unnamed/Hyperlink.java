package unnamed;

public class Hyperlink {
}
