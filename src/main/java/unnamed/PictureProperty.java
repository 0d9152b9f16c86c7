package unnamed;

public class PictureProperty {
}
