// Stand-in for the ads SDK's decoder-signal flags: lets the code compile and run; no decoder is listed (no keys), so nothing is collected.
package unnamed;

public final class ConfigFlags {
    public static final FlagTemplate<String> FLAG_KEYS = new FlagTemplate<>(0, "gads:video_decoder_keys", "", null);
    public static final FlagTemplate<Integer> MIN_SDK_VERSION = new FlagTemplate<>(0, "gads:video_decoder_min_sdk", 0, null);
}
