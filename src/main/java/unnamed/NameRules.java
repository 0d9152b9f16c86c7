package unnamed;

public class NameRules {
}
