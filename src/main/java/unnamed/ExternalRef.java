package unnamed;

public class ExternalRef {
}
