// Stand-in for the ads SDK's decoder lookup: lists the names of the device's decoders for a MIME type.
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public final class ValueLookup {
    public static Object lookup(String mimeType) {
        List<String> names = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    names.add(info.getName());
                }
            }
        }
        return names;
    }
}
