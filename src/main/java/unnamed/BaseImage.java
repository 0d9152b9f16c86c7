package unnamed;

public class BaseImage {
}
