package unnamed;

public class FontTable {
}
