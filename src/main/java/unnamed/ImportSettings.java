package unnamed;

public class ImportSettings {
}
