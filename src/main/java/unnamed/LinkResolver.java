package unnamed;

public class LinkResolver {
}
