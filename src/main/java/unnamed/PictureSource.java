package unnamed;

public class PictureSource {
}
