package unnamed;

public class OutputEntry {
}
