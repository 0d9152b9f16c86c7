package unnamed;

import com.itextpdf.text.Image;

import java.net.URL;
import java.security.MessageDigest;

public class HashedUrlRequest extends Image {

    public byte[] signatureKey;

    /**
     * Width and height each fill both their scaled size and their edge (urx, ury). The payload is
     * set before the plain size is taken.
     */
    public HashedUrlRequest(int width, int height, byte[] payload, byte[] signatureKey) {
        super((URL) null);
        this.type = 36;
        this.originalType = 9;
        this.scaledHeight = height;
        this.ury = height;
        this.scaledWidth = width;
        this.urx = width;
        this.bpc = 1;
        this.colorspace = 1;
        this.rawData = payload;
        this.plainWidth = getWidth();
        this.plainHeight = getHeight();
        // A null key leaves signatureKey unset and skips hashing. Any exception from the digest is
        // swallowed.
        if (signatureKey != null) {
            this.signatureKey = signatureKey;
            // The digest is computed but its result is not kept.
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(this.signatureKey);
                messageDigest.digest();
            } catch (Exception ignored) {
            }
        }
    }

    public HashedUrlRequest() {
        super((Image) null);
    }
}
