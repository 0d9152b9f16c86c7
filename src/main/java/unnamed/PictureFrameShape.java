package unnamed;

public class PictureFrameShape {
}
