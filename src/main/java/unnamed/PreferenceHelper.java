/*
 * Static helpers around three stores: the app's default preferences (view mode, layout mode, and
 * the locked packages as JSON), one private preferences file per key for plain strings, and the
 * lock screen's preferences held in INSTANCE.preferences. The lock-screen getters fall back to
 * their default or null until that field is set, so they can run before the lock screen loads. The
 * other methods are stateless helpers for images, permissions, argument checks and byte arrays,
 * and they touch no stored state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * The app's stored settings (view and layout modes, lock passwords, locked apps) and small helpers for bitmaps,
 * crop requests, permissions, argument checks and little-endian fields in byte arrays.
 */
public final class PreferenceHelper {
    /**
     * Its only role is to carry preferences for the static lock-screen getters below.
     */
    public static final PreferenceHelper INSTANCE = new PreferenceHelper();

    private static final String VIEW_MODE = "view_mode";
    private static final String LAYOUT_MODE = "layout_mode";
    private static final String LOCKED_PACKAGES = "package";
    private static final String PASSCODE = "PASSCODE";

    /** The lock screen's preferences, loaded once by the lock screen. */
    public SharedPreferences preferences;

    private PreferenceHelper() {
    }

    /**
     * View mode, layout mode and the locked-package list all live in this one default file.
     */
    private static SharedPreferences defaults(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** "Grid", "Linear", or "" when no mode was saved. */
    public static String getViewMode(Context context) {
        return defaults(context).getString(VIEW_MODE, "");
    }

    public static void saveViewMode(Context context, String mode) {
        defaults(context).edit().putString(VIEW_MODE, mode).apply();
    }

    public static String getLayoutMode(Context context) {
        return defaults(context).getString(LAYOUT_MODE, "");
    }

    public static void saveLayoutMode(Context context, String mode) {
        defaults(context).edit().putString(LAYOUT_MODE, mode).apply();
    }

    /** A string kept in the preferences file of its own name, such as "pin_password"; "" when unset. */
    public static String getString(Context context, String key) {
        // The file and the entry share the key's name, so getString(context, "pin_password") reads
        // entry "pin_password" in file "pin_password". Each key therefore lives in a file of its
        // own.
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // getString right after it sees the new string.
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** The packages the user locked, saved as a JSON array; null when none were saved. */
    public static ArrayList<String> getLockedPackages(Context context) {
        String json = defaults(context).getString(LOCKED_PACKAGES, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the ArrayList<String> type argument that erasure
        // would otherwise drop, so Gson builds a list of strings. Malformed JSON throws Gson's
        // JsonSyntaxException.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
    }

    public static ArrayList<String> getPackageList(Context context) {
        return getLockedPackages(context);
    }

    /** A lock-screen setting; the default when the lock screen has not loaded its preferences. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences p = INSTANCE.preferences;
        return p == null ? defaultValue : p.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences p = INSTANCE.preferences;
        return p == null ? defaultValue : p.getInt(key, defaultValue);
    }

    /** The picture the user chose as lock-screen wallpaper (KEY_WALLPAPER_FILE), or null for a bundled one. */
    public static File getWallpaperFile() {
        SharedPreferences p = INSTANCE.preferences;
        // Missing preferences and an absent key both give null. A stored path is wrapped without
        // checking that the file exists.
        String path = p == null ? null : p.getString("KEY_WALLPAPER_FILE", null);
        return path == null ? null : new File(path);
    }

    /** The lock-screen passcode, or null when none is set. */
    public static String getPasscode() {
        SharedPreferences p = INSTANCE.preferences;
        return p == null ? null : p.getString(PASSCODE, null);
    }

    /**
     * Sorts image paths by the chosen option: 0 by file name A-Z, 1 by file name Z-A, 2 oldest first, 3 newest
     * first.
     */
    public static void sortImages(int option, ArrayList<String> paths) {
        // Names are compared without regard to case, so "b.jpg" sorts between "A.jpg" and "C.jpg".
        Comparator<String> byName = (a, b) -> new File(a).getName().compareToIgnoreCase(new File(b).getName());
        // File.lastModified returns 0 for a missing file, so such paths sort as the oldest.
        Comparator<String> byDate = (a, b) -> Long.compare(new File(a).lastModified(), new File(b).lastModified());
        // The sort works in place and is stable, so ties keep their order even when reversed. An
        // option outside 0-3 leaves the list unchanged.
        switch (option) {
            case 0:
                Collections.sort(paths, byName);
                break;
            case 1:
                Collections.sort(paths, byName.reversed());
                break;
            case 2:
                Collections.sort(paths, byDate);
                break;
            case 3:
                Collections.sort(paths, byDate.reversed());
                break;
            default:
                break;
        }
    }

    /** The bitmap cut to a circle over its shorter side, for the round filter thumbnails. */
    public static Bitmap prepareThumbnail(Bitmap bitmap) {
        // The output is a square whose side is the shorter edge: a 300x200 bitmap gives 200.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The circle must be drawn first, so that SRC_IN keeps the bitmap's pixels only where the
        // circle is opaque. The corners stay transparent in the ARGB_8888 output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the crop: for 300x200, left is 50 and top is 0, so the source rect runs from
        // (50,0) to (250,200).
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return out;
    }

    /** A copy of the bitmap drawn over white, so transparent parts turn white. */
    public static Bitmap flattenOnWhite(Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // White goes down first. The null paint then draws with default source-over blending, so
        // partly transparent pixels mix with the white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return out;
    }

    /** A crop request for the image, with the default crop options. */
    public static CropImageRequest createRequest(Uri uri) {
        // Each call builds a new CropConfig rather than sharing one between requests.
        return new CropImageRequest(uri, new CropConfig());
    }

    public static CropImageRequest toCropRequest(Uri uri) {
        return createRequest(uri);
    }

    /** Whether every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first denied permission. An empty array gives true.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The result arrives in the activity's onRequestPermissionsResult, tagged with
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Throws IllegalArgumentException, the same type as the two checks below. The message may be
     * null.
     */
    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * A null value throws IllegalArgumentException, not NullPointerException.
     */
    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static byte[] copyOf(byte[] bytes) {
        // clone gives an independent array holding the same bytes. A null input throws
        // NullPointerException.
        return bytes.clone();
    }

    public static boolean bytesEqual(byte[] a, byte[] b) {
        // Compares contents. Two null arrays count as equal.
        return Arrays.equals(a, b);
    }

    /**
     * Agrees with bytesEqual: equal contents give equal hashes, and null gives 0.
     */
    public static int hashBytes(byte[] bytes) {
        return Arrays.hashCode(bytes);
    }

    /** The little-endian int at pos. */
    public static int readInt(byte[] data, int pos) {
        // The & 0xFF masks stop sign extension; without them, byte 0x80 would become 0xFFFFFF80
        // and overwrite the higher bytes. Bytes 78 56 34 12 at pos give 0x12345678. pos + 3 must
        // lie inside the array.
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16 | (data[pos + 3] & 0xFF) << 24;
    }

    public static void writeInt(byte[] data, int pos, int value) {
        // Each cast keeps only the low eight bits, which also drops any sign bits from the
        // arithmetic shift. Writing 0x12345678 stores 78 56 34 12, the inverse of readInt.
        data[pos] = (byte) value;
        data[pos + 1] = (byte) (value >> 8);
        data[pos + 2] = (byte) (value >> 16);
        data[pos + 3] = (byte) (value >> 24);
    }

    /** The little-endian short at pos. */
    public static short readShort(byte[] data, int pos) {
        // Bytes 00 80 give 0x8000, which the short cast turns into -32768. Bytes FF 7F give 32767.
        return (short) ((data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8);
    }

    public static void writeShort(byte[] data, int pos, short value) {
        data[pos] = (byte) value;
        data[pos + 1] = (byte) (value >> 8);
    }
}
