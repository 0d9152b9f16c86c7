package unnamed;

public interface RecordTable {
}
