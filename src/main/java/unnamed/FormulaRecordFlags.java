package unnamed;

public class FormulaRecordFlags {
}
