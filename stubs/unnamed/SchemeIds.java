// Stand-in for the DRM scheme ids the ads SDK's video player knows (ExoPlayer's constants): lets the code compile and run.
package unnamed;

import com.google.android.exoplayer2.C;

import java.util.UUID;

public class SchemeIds {
    public static final UUID legacyId = C.CLEARKEY_UUID;
    public static final UUID commonId = C.COMMON_PSSH_UUID;
}
