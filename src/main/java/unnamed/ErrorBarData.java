package unnamed;

public class ErrorBarData {
}
