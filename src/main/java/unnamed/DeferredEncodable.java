/*
 * Lets an encodable put off building its DataObject until it is needed. toPrimitive delegates to
 * openUnchecked, so implementers only supply open and openUnchecked.
 */
package unnamed;

import java.io.IOException;

/**
 * An encodable whose object is loaded on demand (from a stream): open may fail with IOException,
 * openUnchecked reports the failure unchecked and serves as its primitive object.
 */
public interface DeferredEncodable extends Asn1Encodable {
    DataObject open() throws IOException;

    DataObject openUnchecked();

    @Override
    default DataObject toPrimitive() {
        return openUnchecked();
    }
}
