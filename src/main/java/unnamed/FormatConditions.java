package unnamed;

public class FormatConditions {
}
