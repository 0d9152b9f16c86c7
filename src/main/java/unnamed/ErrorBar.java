package unnamed;

public class ErrorBar {
}
