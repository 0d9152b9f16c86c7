package unnamed;

public class RecordVisitor {
}
