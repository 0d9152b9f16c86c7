package unnamed;

public class StockOptions {
}
