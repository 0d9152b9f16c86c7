package unnamed;

public class TableEntryComparator {
}
