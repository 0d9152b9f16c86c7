package unnamed;

public class TableStack {
}
