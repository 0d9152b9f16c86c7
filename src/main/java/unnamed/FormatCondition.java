package unnamed;

public class FormatCondition {
}
