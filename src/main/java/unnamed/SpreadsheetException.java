package unnamed;

public class SpreadsheetException {
}
