package unnamed;

public interface ParsedFormula {
}
