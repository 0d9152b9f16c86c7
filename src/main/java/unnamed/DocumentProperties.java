package unnamed;

public class DocumentProperties {
}
