package unnamed;

public class OleStorage {
}
