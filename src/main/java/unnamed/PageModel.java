package unnamed;

public class PageModel {
}
