package unnamed;

import java.net.URL;
import java.security.MessageDigest;

public class HashedUrlRequest extends UrlRequestBase {

    public byte[] signatureKey;

    /**
     * Width and height each fill both their hint and value fields. The payload is set before the
     * body and header are built.
     */
    public HashedUrlRequest(int width, int height, byte[] payload, byte[] signatureKey) {
        super((URL) null);
        this.kind = 36;
        this.level = 9;
        this.heightHint = height;
        this.heightValue = height;
        this.widthHint = width;
        this.widthValue = width;
        this.enabled = 1;
        this.ready = 1;
        this.payload = payload;
        this.bodyText = buildBody();
        this.headerText = buildHeader();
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
        super((UrlRequestBase) null);
    }
}
