package unnamed;

public class PageSetup {
}
