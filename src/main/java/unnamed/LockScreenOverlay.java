package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.services.LockStateService;
import com.ralmedex.converter.compress.services.ScreenLockService;
import com.ralmedex.converter.compress.views.PINLockLayout;
import com.ralmedex.converter.compress.views.ServiceLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the lock view, shows it as a window-manager overlay and tears it down again. The newest
 * instance is kept in the static field.
 */
public class LockScreenOverlay implements LockListener {
    public static LockScreenOverlay instance;
    public final ScreenLockService.ServiceController serviceController;
    public final Context context;
    public boolean previewMode = false;
    public View lockView;

    public boolean soundEnabled = false;
    public int soundId = -1;

    public SoundPool soundPool;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public PendingIntent pendingIntent = null;

    public LockScreenOverlay(ScreenLockService.ServiceController controller) {
        LockScreenOverlay.instance = this;
        this.context = ((ScreenLockService.ServiceControllerImpl) controller).service.getApplicationContext();
        this.serviceController = controller;
        // Loads default preferences into the shared helper only if none are set yet, so later
        // getBoolean calls have a source.
        Context context = this.context.getApplicationContext();
        PreferenceHelper preferencesManager = PreferenceHelper.INSTANCE;
        if (preferencesManager.preferences == null) {
            preferencesManager.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }


    public void handleIntent(Intent intent) {
        // Preview mode is reset on every intent and set only by the "PREVIEW_LOCK" action.
        this.previewMode = false;
        if (intent != null && intent.getAction() != null && intent.getAction().equals("PREVIEW_LOCK")) {
            this.previewMode = true;
            boolean anyActiveState = PreferenceHelper.getBoolean("KEY_ENABLE_LOCKSCREEN", false);
            // When previewing with the lock screen off while LockStateService runs, an "ENABLED"
            // broadcast goes to this package only.
            if (!anyActiveState && LockStateService.isServiceRunning(this.context, LockStateService.class)) {
                Intent enableIntent = new Intent("ENABLED");
                enableIntent.setPackage(this.context.getPackageName());
                this.context.sendBroadcast(enableIntent);
            }
        }
        // With the lock screen off and no preview, the service stops itself. A non-null
        // windowManager means the overlay is already up, so a repeated intent adds no second view.
        if (!(PreferenceHelper.getBoolean("KEY_ENABLE_LOCKSCREEN", false) || this.previewMode)) {
            ((ScreenLockService.ServiceControllerImpl) this.serviceController).service.stopSelf();
        } else if (this.windowManager == null) {
            ScreenLockService.isShowing = true;
            this.windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            ScreenLockManager screenLockManager = ScreenLockManager.INSTANCE;
            screenLockManager.context = this.context;
            boolean enableGesture = PreferenceHelper.getBoolean("ENABLE_GESTURE", false);
            ServiceLayout serviceLayout = ServiceLayout.create(screenLockManager.context);
            screenLockManager.serviceLayout = serviceLayout;
            serviceLayout.setClickable(true);
            screenLockManager.passcodeShortcut = (ImageView) screenLockManager.serviceLayout.findViewById(R.id.im_shortcut_passcode);
            screenLockManager.settingsShortcut = (ImageView) screenLockManager.serviceLayout.findViewById(R.id.im_shortcut_settings);
            // With live wallpaper, the background is transparent and the image hidden. Otherwise
            // the wallpaper loads on a fresh single-thread executor, which hideOverlay shuts down.
            if (PreferenceHelper.getBoolean("KEY_SHOW_LIVEWALLPAPER", false)) {
                screenLockManager.serviceLayout.setBackgroundColor(Color.TRANSPARENT);
                screenLockManager.serviceLayout.findViewById(R.id.image_wallpaper).setVisibility(View.GONE);
            } else {
                screenLockManager.serviceLayout.findViewById(R.id.image_wallpaper).setVisibility(View.VISIBLE);
                WallpaperPreview imageLoader = WallpaperPreview.INSTANCE;
                ImageView wallpaperView = (ImageView) screenLockManager.serviceLayout.findViewById(R.id.image_wallpaper);
                imageLoader.executor = Executors.newSingleThreadExecutor();
                imageLoader.executor.submit(new WallpaperLoader(imageLoader, screenLockManager.context, wallpaperView));
            }
            screenLockManager.serviceLayout.setListener(this);
            screenLockManager.settingsShortcut.setOnClickListener(new SettingsClickListener(screenLockManager, this, enableGesture));
            if (!PreferenceHelper.getBoolean("SHOW_KEYBOARD_PASSCODE", true)) {
                // Resource 0 clears the shortcut icon but leaves the view and its click listener
                // in place.
                screenLockManager.passcodeShortcut.setImageResource(0);
            }
            // The passcode shortcut and PIN layout are set up only when gestures are on and a
            // passcode is stored. Otherwise the shortcut is invisible but still takes its space.
            if (!enableGesture || PreferenceHelper.getPasscode() == null) {
                screenLockManager.passcodeShortcut.setVisibility(View.INVISIBLE);
            } else {
                screenLockManager.passcodeShortcut.setOnClickListener(new PasscodeClickListener(screenLockManager));
                screenLockManager.passcodeShortcut.setVisibility(View.VISIBLE);
                screenLockManager.pinLockLayout = new PINLockLayout(screenLockManager.context);
                screenLockManager.pinLockLayout.setClickable(true);
                screenLockManager.pinLockLayout.setBackgroundColor(0x77000000);
                screenLockManager.pinLockLayout.setListener(new PinLockListener(screenLockManager, this));
                PINLockLayout pINLockLayout = screenLockManager.pinLockLayout;
                PINLockLayout.PinLockMode pinLockMode = PINLockLayout.PinLockMode.MODE_VERIFY;
                // Falls back to 4 digits when no preferences are loaded or the key is absent.
                int passcodeLength = 4;
                SharedPreferences sharedPreferences = PreferenceHelper.INSTANCE.preferences;
                if (sharedPreferences != null) {
                    passcodeLength = sharedPreferences.getInt("PASSCODE_LENGTH", 4);
                }
                pINLockLayout.configure(pinLockMode, passcodeLength);
                PINLockLayout pINLockLayout2 = screenLockManager.pinLockLayout;
                boolean useRandomKeyboard = PreferenceHelper.getBoolean("RANDOM_KEYBOARD", false);
                if (useRandomKeyboard) {
                    pINLockLayout2.keypad.setRandomized(useRandomKeyboard);
                }
                // The PIN layout starts hidden inside frame_lock, which itself is made visible.
                screenLockManager.pinLockLayout.setVisibility(View.GONE);
                ((FrameLayout) screenLockManager.serviceLayout.findViewById(R.id.frame_lock)).addView(screenLockManager.pinLockLayout);
                ((FrameLayout) screenLockManager.serviceLayout.findViewById(R.id.frame_lock)).setVisibility(View.VISIBLE);
            }
            this.lockView = screenLockManager.serviceLayout;
            WindowManager wm = this.windowManager;

            // Full width. The height is replaced below with the real display size.
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, PixelFormat.TRANSLUCENT);
            windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(screenSize);
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Use the longer screen side so the overlay covers the display in either orientation
            windowParams.height = screenSize.y > screenSize.x ? screenSize.y : screenSize.x;

            windowParams.flags |= WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            if (PreferenceHelper.getBoolean("KEY_SHOW_LIVEWALLPAPER", true)) {
                windowParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER;
            }
            windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
            // Kept so hideOverlay can clear systemUiVisibility on the same params before it
            // removes the view.
            this.layoutParams = windowParams;
            wm.addView(serviceLayout, windowParams);
            // A one-stream pool loads the sound only when sound is enabled. hideOverlay plays it
            // on dismissal.
            this.soundEnabled = PreferenceHelper.getBoolean("KEY_ENABLE_SOUND", true);
            if (this.soundEnabled) {
                this.soundPool = new SoundPool.Builder().setMaxStreams(1).build();
                this.soundId = this.soundPool.load(this.context, R.raw.sound, 1);
            }
        }
    }

    @SuppressLint("NewApi")
    public void hideOverlay(boolean exitApp) {
        WindowManager windowManager = this.windowManager;
        if (windowManager != null) {
            if (lockView != null) {
                if (ScreenLockManager.INSTANCE.context != null) {
                    WallpaperPreview imageLoader = WallpaperPreview.INSTANCE;
                    ExecutorService executorService = imageLoader.executor;
                    // Only a live executor is shut down and dropped, so the next show creates a
                    // new one.
                    if (executorService != null && !executorService.isShutdown() && !imageLoader.executor.isTerminated()) {
                        imageLoader.executor.shutdown();
                        imageLoader.executor = null;
                    }
                }
                if (this.soundEnabled) {
                    SoundPool soundPool = this.soundPool;
                    if (soundPool != null) {
                        soundPool.play(this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                }
                WindowManager.LayoutParams params = this.layoutParams;
                // updateViewLayout runs before removeView so the cleared visibility applies while
                // the view is still attached.
                params.systemUiVisibility = 0;
                windowManager.updateViewLayout(this.lockView, params);
                windowManager.removeView(this.lockView);
                // A preview shown while the lock screen is disabled ends with a "DISABLED"
                // broadcast, which pairs with the "ENABLED" one sent in handleIntent.
                if (!PreferenceHelper.getBoolean("KEY_ENABLE_LOCKSCREEN", false) && this.previewMode) {
                    Intent disableIntent = new Intent("DISABLED");
                    disableIntent.setPackage(this.context.getPackageName());
                    this.context.sendBroadcast(disableIntent);
                }
                // A pending intent set on this overlay is sent after the view is gone. If it was
                // cancelled, the error is only logged.
                if (this.pendingIntent != null) {
                    try {
                        this.pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                this.lockView = null;
            }
            this.windowManager = null;
        }
        ScreenLockService.isShowing = false;
        // The service stops only when exitApp is true.
        if (this.serviceController != null && exitApp) {
            ((ScreenLockService.ServiceControllerImpl) this.serviceController).service.stopSelf();
        }
    }
}
