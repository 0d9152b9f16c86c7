package unnamed;

public class ErrorBars {
}
