package unnamed;

public class OleFormats {
}
