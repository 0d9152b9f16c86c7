/*
 * Maps a string to a new list of the same URIs in the same order, where each NAS URI gets that
 * string as its nas parameter. Other URIs, and every URI when the string is empty or null, are
 * kept as they are.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NasUriAppender implements ObjectFunction {
    public final List uris;

    public NasUriAppender(UriUtils uriUtils, List list) {
        this.uris = list;
    }

    @Override
    public final Object apply(Object obj) {
        List uris = this.uris;
        String str = (String) obj;
        ArrayList arrayList = new ArrayList();
        Iterator it = uris.iterator();
        while (it.hasNext()) {
            Uri uri = (Uri) it.next();
            if (UriUtils.isNasUri(uri, UriUtils.NAS_SCHEME, UriUtils.NAS_HOST) && !TextUtils.isEmpty(str)) {
                uri = UriUtils.appendParam(uri, "nas", str);
            }
            arrayList.add(uri);
        }
        return arrayList;
    }
}
