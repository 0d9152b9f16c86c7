package unnamed;

public class TextItem {
}
