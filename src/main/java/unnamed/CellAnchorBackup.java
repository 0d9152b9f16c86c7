package unnamed;

public class CellAnchorBackup {
}
