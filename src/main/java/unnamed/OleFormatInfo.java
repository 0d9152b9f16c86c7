package unnamed;

public class OleFormatInfo {
}
