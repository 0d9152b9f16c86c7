package unnamed;

/** The request an HTTP failure refers to. */
public class RequestSpec {
}
