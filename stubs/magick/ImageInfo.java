// Stand-in for magick.ImageInfo of the ImageMagick JNI binding (a native library no registry serves
// to this build): names the file an image is read from or written to.
package magick;

public class ImageInfo {
    private final String fileName;

    public ImageInfo(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
