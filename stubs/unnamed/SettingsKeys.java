// Stand-in for the ads SDK's list of server-side feature flags: lets the code compile and run; every ads feature flag is off and the numbers keep plain defaults, so nothing is shown or fetched.
package unnamed;

import android.content.Context;

public final class SettingsKeys {
    private static FlagTemplate<Boolean> off(String name) {
        return new FlagTemplate<>(1, name, Boolean.FALSE, null);
    }

    public static final FlagTemplate<Boolean> timeoutEnabled = off("gads:timeout:enabled");
    public static final FlagTemplate<Boolean> JSON_CACHE_ENABLED = off("gads:json_cache:enabled");
    public static final FlagTemplate<Boolean> checkForeground = off("gads:foreground_check:enabled");
    public static final FlagTemplate<Boolean> reportNotForeground = off("gads:not_foreground_report:enabled");
    public static final FlagTemplate<Boolean> SIGNALS_ENABLED = off("gads:signals:enabled");
    public static final FlagTemplate<Boolean> DELAYED_TASK_ENABLED = off("gads:delayed_task:enabled");
    public static final FlagTemplate<Boolean> RENDERER_TIMEOUT_DISABLED = off("gads:renderer_timeout:disabled");
    public static final FlagTemplate<Boolean> customIntervalEnabled = off("gads:custom_interval:enabled");
    public static final FlagTemplate<Boolean> showResponseInfo = off("gads:response_info:enabled");
    public static final FlagTemplate<Boolean> VIDEO_CONTROLS_ENABLED = off("gads:video_controls:enabled");
    public static final FlagTemplate<Boolean> ASPECT_RATIO_ENABLED = off("gads:aspect_ratio:enabled");
    public static final FlagTemplate<Boolean> MAIN_IMAGE_OVERRIDE = off("gads:main_image_override:enabled");
    public static final FlagTemplate<Boolean> USE_CACHED_QUALITY_SIGNALS = off("gads:cached_quality_signals:enabled");
    public static final FlagTemplate<Boolean> SYNC_QUALITY_SIGNALS = off("gads:sync_quality_signals:enabled");
    public static final FlagTemplate<Boolean> bannerListenerFlag = off("gads:banner_listener:enabled");
    public static final FlagTemplate<Boolean> VIEW_METRICS_ENABLED = off("gads:view_metrics:enabled");
    public static final FlagTemplate<Boolean> useGallerySource = off("gads:gallery_source:enabled");
    public static final FlagTemplate<Boolean> pauseEnabled = off("gads:pause:enabled");
    public static final FlagTemplate<Boolean> refreshEnabled = off("gads:refresh:enabled");
    public static final FlagTemplate<Boolean> EXTRAS_ENABLED = off("gads:extras:enabled");
    public static final FlagTemplate<Boolean> REPORTING_ENABLED = off("gads:reporting:enabled");
    public static final FlagTemplate<Boolean> NO_FILL_ON_ERROR = off("gads:no_fill_on_error:enabled");
    public static final FlagTemplate<Boolean> EXTENDED_RESULT_ENABLED = off("gads:extended_result:enabled");

    public static final FlagTemplate<Integer> requestTimeoutSeconds = new IntFlag("gads:request_timeout:seconds", 60);
    public static final FlagTemplate<Integer> RENDERER_TIMEOUT_SECONDS = new IntFlag("gads:renderer_timeout:seconds", 60);
    public static final FlagTemplate<Integer> refreshLimit = new IntFlag("gads:refresh:limit", 0);
    public static final FlagTemplate<Integer> EXTENDED_RESULT_MIN_VERSION = new IntFlag("gads:extended_result:min_version", 0);
    public static final FlagTemplate<Long> DELAYED_TASK_DELAY_MS = new LongFlag("gads:delayed_task:delay_ms", 0L);
    public static final FlagTemplate<Long> customInterval = new LongFlag("gads:custom_interval:ms", 0L);
    public static final FlagTemplate<String> CLIENT_ID = new StringFlag("gads:client_id", "");
    public static final FlagTemplate<String> adapterClassNames = new StringFlag("gads:adapter_class_names", "");

    /** The flags need no set-up: they all keep their defaults. */
    public static void initialize(Context context) {
    }
}
