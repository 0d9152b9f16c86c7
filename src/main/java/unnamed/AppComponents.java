/*
 * Holds one shared set of app-wide helper objects, all built by a single constructor run when the
 * class initialises its static instance field. The constructor first creates most helpers as
 * locals and only then assigns the fields, so every field is set exactly once and stays final.
 * Some fields are not new objects: reporter is taken from the tracker provider, foregroundChecker
 * is the same object as probe, and licenseStore is the same object as stores. The constructor also
 * starts a background HandlerThread, so the first access to AppComponents.instance starts a
 * thread.
 */
package unnamed;

import android.os.Build;
import android.os.HandlerThread;

public final class AppComponents {
    /**
     * Created during class initialisation; the field is public and not final, so other code can
     * replace the whole set at once.
     */
    public static AppComponents instance = new AppComponents();
    public final AdsManager ads;
    public final AnalyticsHub analytics;
    public final RendererHolder renderer;
    public final CredentialStore credentials;
    public final BillingHelper billing;
    public final NetworkClient network;
    public final PermissionHelper permissions;
    public final CrashReporter crashReporter;
    public final UploadManager uploader;
    public final MemoryStore memoryCache;
    public final NotificationHelper notifications;
    public final SyncManager sync;
    public final LocaleHelper locale;

    public final CryptoHelper crypto;
    public final CacheStore fileCache;
    public final ThreadPool threadPool;
    public final ServiceClientProvider serviceClientProvider;
    public final ImageHelper imageLoader;
    public final SdkHelperBase sdkHelper;
    public final DeviceInfo deviceInfo;
    public final SettingsStore settings;
    public final NavigationHelper navigator;
    public final ConfigStore config;
    public final PrefsStore prefs;
    public final TrackerProvider provider;
    public final PingReporter reporter;
    public final TimeSource timeSource;
    public final ClockSource clock;
    public final AdUtils adUtils;
    public final ActivityProbe probe;
    /**
     * Same object as probe, not a second ActivityProbe.
     */
    public final ActivityProbe foregroundChecker;
    public final AppState appState;
    public final Debouncer debouncer;
    public final AdDispatcher dispatcher;
    public final SessionUtils sessionUtils;
    /**
     * Already started by the time the constructor returns.
     */
    public final HandlerThread looperProvider;
    public final UrlUtils urlUtils;
    public final AdSettingsStores stores;
    /**
     * Same object as stores; a change made through either name shows through both.
     */
    public final AdSettingsStores licenseStore;
    public final TaskRegistry taskRegistry;
    public final WebViewHelper webViewHelper;

    /**
     * The API-level check picks one helper: API 27 gives SdkHelper26, API 29 gives SdkHelper28,
     * and anything below 24 gives the plain SdkHelper.
     */
    public AppComponents() {
        DeviceInfo deviceInfo = new DeviceInfo();
        TimeSource timeSource = new TimeSource();
        PrefsStore prefsStore = new PrefsStore();
        ThreadPool threadPool = new ThreadPool();
        // Pick the helper variant matching the running API level
        SdkHelper sdkHelper = Build.VERSION.SDK_INT >= 28 ? new SdkHelper28()
                : Build.VERSION.SDK_INT >= 26 ? new SdkHelper26()
                : Build.VERSION.SDK_INT >= 24 ? new SdkHelper24()
                : new SdkHelper();
        CacheStore cacheStore = new CacheStore();
        TrackerProvider trackerProvider = new TrackerProvider();
        SettingsStore settingsStore = new SettingsStore();
        NavigationHelper navigator = new NavigationHelper();
        // A shared singleton instance, unlike the freshly built helpers around it.
        DefaultClock defaultClock = DefaultClock.INSTANCE;
        ConfigStore configStore = new ConfigStore();
        AnalyticsHub analyticsHub = new AnalyticsHub();
        ImageHelper imageLoader = new ImageHelper();
        CryptoHelper cryptoHelper = new CryptoHelper();
        RendererHolder rendererHolder = new RendererHolder();
        ServiceClientProvider serviceClientProvider = new ServiceClientProvider();
        CredentialStore credentialStore = new CredentialStore();
        AdsManager adsManager = new AdsManager();
        BillingHelper billingHelper = new BillingHelper();
        NetworkClient networkClient = new NetworkClient();
        PermissionHelper permissionHelper = new PermissionHelper();
        CrashReporter crashReporter = new CrashReporter();
        UploadManager uploadManager = new UploadManager();
        MemoryStore memoryCache = new MemoryStore();
        NotificationHelper notificationHelper = new NotificationHelper();
        SyncManager syncManager = new SyncManager();
        LocaleHelper localeHelper = new LocaleHelper();
        this.deviceInfo = deviceInfo;
        this.timeSource = timeSource;
        this.prefs = prefsStore;
        this.threadPool = threadPool;
        this.sdkHelper = sdkHelper;
        this.fileCache = cacheStore;
        this.provider = trackerProvider;
        // Read from the provider once, here, and never refreshed.
        this.reporter = trackerProvider.get();
        this.settings = settingsStore;
        this.navigator = navigator;
        this.clock = defaultClock;
        this.config = configStore;
        this.analytics = analyticsHub;
        this.imageLoader = imageLoader;
        this.crypto = cryptoHelper;
        this.renderer = rendererHolder;
        this.serviceClientProvider = serviceClientProvider;
        this.credentials = credentialStore;
        this.ads = adsManager;
        this.billing = billingHelper;
        this.network = networkClient;
        this.permissions = permissionHelper;
        this.crashReporter = crashReporter;
        uploader = uploadManager;
        this.memoryCache = memoryCache;
        notifications = notificationHelper;
        sync = syncManager;
        locale = localeHelper;
        // The remaining helpers are created directly into their fields, after all of the fields
        // above are set.
        this.adUtils = new AdUtils();
        this.probe = new ActivityProbe();
        this.foregroundChecker = this.probe;
        this.appState = new AppState();
        this.debouncer = new Debouncer();
        this.dispatcher = new AdDispatcher();
        this.sessionUtils = new SessionUtils();
        // The thread name AdsSignals is what shows up in thread dumps.
        this.looperProvider = new HandlerThread("AdsSignals");
        this.looperProvider.start();
        this.urlUtils = new UrlUtils();
        this.stores = new AdSettingsStores();
        this.licenseStore = this.stores;
        this.taskRegistry = new TaskRegistry();
        this.webViewHelper = new WebViewHelper();
    }
}
