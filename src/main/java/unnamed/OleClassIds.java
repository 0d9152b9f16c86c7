package unnamed;

public class OleClassIds {
}
